/*
 * Home-page payload: a required ways_to_earn flag plus an optional warning and an optional
 * recommendation list.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageData(
    val ways_to_earn: Boolean,
    val warning_message: HomePageNotification?,
    val recommendation: List<HomePageRecommendation>?
)
