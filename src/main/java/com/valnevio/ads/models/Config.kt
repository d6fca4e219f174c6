/*
 * Holds client and affiliate ids, an optional mutable user UUID, and consent, age and sale flags.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Config(
    val clientId: String,
    val affiliateId: String,
    var userUuid: String? = null,
    val hasUserConsent: Boolean = true,
    val ageRestricted: Boolean = false,
    val doNotSell: Boolean = false
)
