/*
 * Callback on each bind of an article row, with a 1-based position.
 */
package com.syverex.SmoreApp.adapters

import com.syverex.SmoreApp.news.SmoreNews

interface NewsItemViewedListener {

    fun newsArticleViewed(article: SmoreNews.Article, position: Int)

}
