/*
 * Int layout and view IDs for a native ad, each defaulting to -1, adding priceId, storeViewId,
 * ratingBar and mediaContent to the base fields.
 */
package com.valnevio.ads.models

/**
 * Passes the seven base IDs positionally, leaving abTestVariant at its default.
 */
data class NextGenViewBinder(
    override val nativeAdLayout: Int = -1,
    override val titleId: Int = -1,
    override val bodyTextId: Int = -1,
    override val advertiserTextId: Int = -1,
    override val iconImageId: Int = -1,
    override val ctaId: Int = -1,
    override val privacyViewGroupId: Int = -1,
    val priceId: Int = -1,
    val storeViewId: Int = -1,
    val ratingBar: Int = -1,
    val mediaContent: Int = -1
) : NativeAdViewBinderBase(nativeAdLayout, titleId, bodyTextId, advertiserTextId, iconImageId, ctaId, privacyViewGroupId)
