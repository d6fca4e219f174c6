/*
 * Wraps the required app loyalty object nested inside a response.
 */
package com.valnevio.livedata.loyalty

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoyaltyData(
    val app: AppLoyalty,
)
