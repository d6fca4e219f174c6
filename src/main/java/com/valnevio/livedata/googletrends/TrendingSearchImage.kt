/*
 * Image details for a trending search; all three properties accept null.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrendingSearchImage(
    val newsUrl: String?,
    val source: String?,
    val imageUrl: String?
)
