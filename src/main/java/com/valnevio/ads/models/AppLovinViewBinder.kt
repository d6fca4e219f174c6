/*
 * Carries the layout and view ids for a native ad, passing the seven shared ids to
 * NativeAdViewBinderBase and adding optional view ids plus custom button and sponsored text.
 */
package com.valnevio.ads.models

data class AppLovinViewBinder(
    override val nativeAdLayout: Int = -1,
    override val titleId: Int = -1,
    override val bodyTextId: Int = -1,
    override val advertiserTextId: Int = -1,
    override val iconImageId: Int = -1,
    override val ctaId: Int = -1,
    override val privacyViewGroupId: Int = -1,
    val ratingBarViewGroup: Int? = null,
    val optionsContent: Int? = null,
    val mediaContent: Int? = null,
    val secondTitleId: Int? = null,
    val customButtonText: String? = null,
    val customSponsoredText: String? = null
) : NativeAdViewBinderBase(
    nativeAdLayout,
    titleId,
    bodyTextId,
    advertiserTextId,
    iconImageId,
    ctaId,
    privacyViewGroupId
)
