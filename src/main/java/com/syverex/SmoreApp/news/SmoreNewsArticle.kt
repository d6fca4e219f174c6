/*
 * Maps a stored news article to the Smore article model, preferring the large thumbnail when one
 * is present.
 */
package com.syverex.SmoreApp.news

import com.valnevio.livedata.dao.NewsArticle

fun NewsArticle.toSmoreNewsArticle(isRead: Boolean) = SmoreNews.Article(
    id,
    title,
    author,
    publishTime,
    largeThumbnailURL ?: thumbnailURL,
    categoriesName,
    clickURL,
    impressionURL,
    isRead
)
