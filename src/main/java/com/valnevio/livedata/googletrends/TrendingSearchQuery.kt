package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonClass

/**
 * Detailed information about the search query.
 *
 * @property query - the query for the trending search.
 * @property exploreLink - the URL for the query's Explore page.
 */
@JsonClass(generateAdapter = true)
data class TrendingSearchQuery(
    val query: String,
    val exploreLink: String
)
