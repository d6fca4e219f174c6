/*
 * Models feed items as either a news article, which carries a read flag, or an ad whose default id
 * is a random double.
 */
package com.syverex.SmoreApp.news

open class SmoreNews {
    data class Article(
        val id: String,
        val title: String,
        val author: String,
        val publishTime: String,
        val thumbnailUrl: String,
        val category: String,
        val clickUrl: String,
        val impressionUrl: String,
        val isRead:Boolean
    ) : SmoreNews()

    data class Ad(val id: Double = Math.random()) : SmoreNews()
}
