/*
 * Top-level loyalty endpoint body, holding its required data object.
 */
package com.valnevio.livedata.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyResponse (
        val data: LoyaltyData,
)
