/*
 * One day of trending searches; Moshi finds its adapter in TrendingDayJsonAdapter.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrendingDay(
    val date: String,
    val formattedDate: String,
    val trendingSearches: List<TrendingSearch>
)
