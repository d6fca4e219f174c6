/*
 * Holds one news article from a trending-search entry, read from JSON keys of the same names;
 * every field is nullable, so an absent key becomes null.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Article(
    @Json(name = "title")
    val title: String?,
    @Json(name = "timeAgo")
    val timeAgo: String?,
    @Json(name = "source")
    val source: String?,
    @Json(name = "image")
    val image: TrendingSearchImage?,
    @Json(name = "url")
    val url: String?,
    @Json(name = "snippet")
    val snippet: String?
)
