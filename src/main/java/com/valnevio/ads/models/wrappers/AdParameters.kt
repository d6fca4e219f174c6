/*
 * Describes one configured ad with its placement, uuid, priority, Parameters and an optional SDK
 * name; both Moshi and Gson read and write that name under the JSON key sdk_name.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.models.Parameters
import com.google.gson.annotations.SerializedName
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdParameters(
    val placement: String,
    val uuid: String,
    val priority: Int,
    val params: Parameters,
    @Json(name = "sdk_name")
    @SerializedName("sdk_name")
    val sdkName: String? = null,
)
