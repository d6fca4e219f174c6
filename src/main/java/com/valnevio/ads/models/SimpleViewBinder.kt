/*
 * Passes a layout id and view resource ids straight to NativeAdViewBinderBase, with -1 for any id
 * the caller does not supply.
 */
package com.valnevio.ads.models

data class SimpleViewBinder (
    override val nativeAdLayout: Int = -1,
    override val titleId: Int = -1,
    override val bodyTextId: Int = -1,
    override val advertiserTextId: Int = -1,
    override val iconImageId: Int = -1,
    override val ctaId: Int = -1,
    override val privacyViewGroupId: Int = -1,
) : NativeAdViewBinderBase(
        nativeAdLayout,
        titleId,
        bodyTextId,
        advertiserTextId,
        iconImageId,
        ctaId,
        privacyViewGroupId
)
