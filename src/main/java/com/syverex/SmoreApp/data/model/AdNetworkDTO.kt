/*
 * Holds one ad network's JSON record; Moshi generates its adapter, and a missing uuid defaults to
 * an empty string.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdNetworkDTO(
    @Json(name = "name") var name: String,
    @Json(name = "uuid") var uuid: String = "",
    var percentage: Int? = null,
    var priority: Int? = null,
    var parameters: Parameters
)
