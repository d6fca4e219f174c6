/*
 * Loyalty streak values: required current_streak and length integers.
 */
package com.valnevio.livedata.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppLoyalty(
    val current_streak: Int,
    val length: Int,
)
