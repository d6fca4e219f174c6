/*
 * Holds integer ids for binding a recommendation native ad view, handing the shared ones to
 * NativeAdViewBinderBase and keeping a rating bar id.
 */
package com.valnevio.ads.models

/**
 * Any id left unpassed stays -1.
 */
data class RecommendationViewBinder(
    override val nativeAdLayout: Int = -1,
    override val titleId: Int = -1,
    override val bodyTextId: Int = -1,
    override val advertiserTextId: Int = -1,
    override val iconImageId: Int = -1,
    override val ctaId: Int = -1,
    override val privacyViewGroupId: Int = -1,
    val ratingBar: Int = -1
):NativeAdViewBinderBase(
    nativeAdLayout = nativeAdLayout,
    titleId = titleId,
    bodyTextId = bodyTextId,
    advertiserTextId = advertiserTextId,
    iconImageId = iconImageId,
    ctaId = ctaId,
    privacyViewGroupId = privacyViewGroupId
)
