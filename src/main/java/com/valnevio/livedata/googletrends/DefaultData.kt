/*
 * Wraps the list of trending days; the list is required and non-null.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DefaultData(
    @Json(name = "trendingSearchesDays")
    val trendingSearchesDays: List<TrendingDay>
)
