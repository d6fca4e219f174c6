/*
 * Holds one home-page notice as four strings, each allowed to be null.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class HomePageNotification(
    val title: String?,
    val message: String?,
    val link: String?,
    val created_dt: String?
)
