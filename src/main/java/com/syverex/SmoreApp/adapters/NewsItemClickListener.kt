/*
 * Callback for article row clicks; the adapters pass a 1-based position.
 */
package com.syverex.SmoreApp.adapters

import com.syverex.SmoreApp.news.SmoreNews

interface NewsItemClickListener {

	fun newsItemClicked(article: SmoreNews.Article, position: Int)

}
