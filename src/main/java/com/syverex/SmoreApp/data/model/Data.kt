package com.syverex.SmoreApp.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Wraps the network entry under the "data" key of the response.
 */
@JsonClass(generateAdapter = true)
data class Data(
    @Json(name = "data") val adNetworkDTO: AdNetworkDTO
)
