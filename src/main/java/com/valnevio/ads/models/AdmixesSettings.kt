/*
 * Holds global settings plus a list of per-network string maps parsed from JSON.
 */
package com.valnevio.ads.models

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdmixesSettings(@Json(name = "global") var globalSettings: GlobalSettings, @Json(name = "networks") var adSDKSettings: List<Map<String, String>>)
