/*
 * Holds display settings read from JSON; only variantName is required, and the other three keys
 * are snake_case and may be null.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ROSettings(
    val variantName: String,
    @Json(name = "show_hide_carousel") val showHideCarousel: Int?,
    @Json(name = "page_order") val pageOrder: List<String>?,
    @Json(name = "remove_unneeded_pages") val removeUnneededPages: List<String>?
)
