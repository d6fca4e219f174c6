/*
 * Holds an icon ad's container, layout and view IDs and forwards the layout, headline, icon and
 * CTA IDs to NativeAdViewBinderBase.
 */
package com.valnevio.ads.models

import android.view.ViewGroup

data class IconAdViewBinder(
    val iconViewGroup: ViewGroup? = null,
    val iconAdLayout: Int = -1,
    override val ctaId: Int = -1,
    val adHeadline: Int = -1,
    val appIcon: Int = -1,
    val ratingBar: Int = -1,
    val location: IconAdLocation,
    val adTag: String
) : NativeAdViewBinderBase(iconAdLayout, adHeadline, iconImageId = appIcon, ctaId = ctaId)
