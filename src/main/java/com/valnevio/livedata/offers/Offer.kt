/*
 * Immutable offer record in which only offerId and points are non-null, so JSON must supply both.
 */
package com.valnevio.livedata.offers

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Offer(
    val offerId: String,
    val merchantName: String?,
    val title: String?,
    val desc: String?,
    val category: String?,
    val logoUrl: String?,
    val url: String?,
    val impressionUrl: String?,
    val points: Int
)
