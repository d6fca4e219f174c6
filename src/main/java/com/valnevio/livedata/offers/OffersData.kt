/*
 * Offers list with an optional impression URL; the list is required.
 */
package com.valnevio.livedata.offers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class OffersData(
    val offers: List<Offer>,
    val impressionUrl: String?
)
