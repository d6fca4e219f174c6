/*
 * Holds a fallback ad's name, uuid, optional priority and parameters. uuid defaults to empty and
 * priority to null.
 */
package com.valnevio.ads.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FallbackAdDTO (
    @Json(name = "name")
    var name: String,
    @Json(name = "uuid")
    var uuid: String = "",
    var priority: Int? = null,
    var parameters: Parameters
)
