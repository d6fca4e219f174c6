/*
 * Holds one home-page recommendation: two required links and an optional index.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageRecommendation (
    val assets_link: String,
    val link: String,
    val index: Int?
)
