/*
 * Holds one news report's attribution, impression URL and article list, plus a shared, lazily
 * created empty report for when no news is available.
 */
package com.syverex.SmoreApp.news

data class NewsReport(
    val attribution: String,
    val attributionText: String?,
    val articles: List<SmoreNews.Article>,
    val impressionUrl: String
) {
    companion object {
        val emptyNewsReport: NewsReport by lazy {
            NewsReport(
                attribution = "",
                attributionText = "",
                articles = mutableListOf(),
                impressionUrl = ""
            )
        }
    }
}
