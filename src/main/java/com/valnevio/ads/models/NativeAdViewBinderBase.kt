/*
 * Abstract base holding native ad layout and view IDs, each Int defaulting to -1.
 */
package com.valnevio.ads.models

/**
 * Fields are open so data subclasses can override them.
 */
abstract class NativeAdViewBinderBase(open val nativeAdLayout: Int = -1,
    open val titleId: Int = -1,
    open val bodyTextId: Int = -1,
    open val advertiserTextId: Int = -1,
    open val iconImageId: Int = -1,
    open val ctaId: Int = -1,
    open val privacyViewGroupId: Int = -1,
    open val abTestVariant: String = "")
