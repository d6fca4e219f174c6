/*
 * Moshi-mapped description of one ad network: its name, a uuid defaulting to empty, an optional
 * priority, its Parameters, and an optional list of fallbacks.
 */
package com.valnevio.ads.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdNetworkDTO
    (
    @Json(name = "name") var name: String,
    @Json(name = "uuid") var uuid: String = "",
    var priority: Int? = null,
    var parameters: Parameters,
    var fallbacks: List<FallbackAdDTO>?
)
