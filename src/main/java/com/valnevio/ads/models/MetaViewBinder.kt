/*
 * Int layout and view IDs for a native ad, each defaulting to -1, adding adChoices, social and
 * mediaContent to the base fields.
 */
package com.valnevio.ads.models

/**
 * bodyTextId is never passed on, so the base keeps its -1 default.
 */
data class MetaViewBinder (
    override val nativeAdLayout: Int = -1,
    override val titleId: Int = -1,
    override val advertiserTextId: Int = -1,
    override val iconImageId: Int = -1,
    override val ctaId: Int = -1,
    override val privacyViewGroupId: Int = -1,
    val adChoices: Int = -1,
    val social: Int = -1,
    val mediaContent: Int = -1
) : NativeAdViewBinderBase(nativeAdLayout, titleId, advertiserTextId = advertiserTextId, iconImageId = iconImageId, ctaId = ctaId, privacyViewGroupId = privacyViewGroupId) {

}
