/*
 * Wraps the AdNetworkDTO read from a JSON object's "data" key.
 */
package com.valnevio.ads.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "data")
    val adNetworkDTO: AdNetworkDTO
)
