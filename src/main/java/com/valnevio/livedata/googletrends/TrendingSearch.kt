/*
 * One trending search: title is its only non-nullable property, and the other five may hold null.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrendingSearch(
    val title: TrendingSearchQuery,
    val formattedTraffic: String?,
    val relatedQueries: List<TrendingSearchQuery>?,
    val image: TrendingSearchImage?,
    val articles: List<Article>?,
    val shareUrl: String?
)
