/*
 * Top-level offers payload wrapping one required data object from JSON.
 */
package com.valnevio.livedata.offers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OffersResponse(val data: OffersData)
