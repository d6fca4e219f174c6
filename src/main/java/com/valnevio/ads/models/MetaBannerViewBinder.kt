/*
 * Holds view IDs for a banner layout, which default to -1; six override base properties and are
 * forwarded, while adChoices and social stay local.
 */
package com.valnevio.ads.models

data class MetaBannerViewBinder(
    override val nativeAdLayout: Int = -1,
    override val titleId: Int = -1,
    override val advertiserTextId: Int = -1,
    override val iconImageId: Int = -1,
    override val ctaId: Int = -1,
    override val privacyViewGroupId: Int = -1,
    val adChoices: Int = -1,
    val social: Int = -1
) : NativeAdViewBinderBase(nativeAdLayout, titleId, advertiserTextId = advertiserTextId, iconImageId = iconImageId, ctaId = ctaId, privacyViewGroupId = privacyViewGroupId)
