/*
 * Wraps the home-page payload in one required data field.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageResponse (
    val data: HomePageData
)
