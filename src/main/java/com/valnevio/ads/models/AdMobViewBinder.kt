/*
 * Describes a native ad layout through integer ids. It passes the seven shared ids up to
 * NativeAdViewBinderBase and adds ids for a rating bar, media content and a second title. It also
 * adds three flags that allow the title, image or media to be clickable. Every id defaults to -1
 * and every flag defaults to false.
 */
package com.valnevio.ads.models

data class AdMobViewBinder(
    override val nativeAdLayout: Int = -1,
    override val titleId: Int = -1,
    override val bodyTextId: Int = -1,
    override val advertiserTextId: Int = -1,
    override val iconImageId: Int = -1,
    override val ctaId: Int = -1,
    override val privacyViewGroupId: Int = -1,
    val ratingBar: Int = -1,
    val mediaContent: Int = -1,
    val secondTitleId: Int = -1,
    val allowTitleToBeClickable: Boolean = false,
    val allowImageToBeClickable: Boolean = false,
    val allowMediaToBeClickable: Boolean = false
) : NativeAdViewBinderBase(
    nativeAdLayout = nativeAdLayout,
    titleId = titleId,
    bodyTextId = bodyTextId,
    advertiserTextId = advertiserTextId,
    iconImageId = iconImageId,
    ctaId = ctaId,
    privacyViewGroupId = privacyViewGroupId
)
