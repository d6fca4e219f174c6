/*
 * Holds the HTML snippet returned by the ad API; Moshi generates its adapter.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ValnevioAdApiResponse(val htmlcode: String)
