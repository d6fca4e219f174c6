/*
 * Impression tracking counts as available only for a non-null, non-blank impressionUrl; a null
 * OffersData gives false.
 */
@file:JvmName("OffersResponseKt")

package com.valnevio.livedata.offers

fun Offer.isImpressionTrackingAvailable(): Boolean {
    return !impressionUrl.isNullOrBlank()
}

fun OffersData?.isImpressionTrackingAvailable(): Boolean {
    return !this?.impressionUrl.isNullOrBlank()
}
