/*
 * Builds the array of view binders that map each kind of lockscreen native ad to a layout and its
 * view ids. One display name chooses the layout for the AdMob and NextGen binders through
 * AdmobLockscreenNativeVariant, and the layout for the AppLovin binder through
 * ApplovinLockscreenNativeVariant. The icon, simple and recommendation binders always use fixed
 * layouts.
 */
package com.syverex.SmoreApp.firstscreen

import android.content.Context
import android.view.LayoutInflater

import com.valnevio.ads.models.AdMobViewBinder
import com.valnevio.ads.models.AppLovinViewBinder
import com.valnevio.ads.models.IconAdLocation
import com.valnevio.ads.models.IconAdViewBinder
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.NextGenViewBinder
import com.valnevio.ads.models.RecommendationViewBinder
import com.valnevio.ads.models.SimpleViewBinder
import com.syverex.SmoreApp.R

object LockscreenNativeAd {
    /**
     * Each call inflates a new container, so binders from separate calls share no icon ad count.
     */
    fun generateViewBinders(context: Context, displayName: String?): Array<NativeAdViewBinderBase> = run {
        // The view is inflated without a parent, so it is not attached, and the cast throws if the
        // layout's root is not an IconAdConstraint.
        val adView = LayoutInflater.from(context).inflate(
            R.layout.icon_ad_container, null
        ) as IconAdConstraint

        // Zero is not a valid resource id, so zero arguments name no view. The icon binder passes
        // ICON_AD_TAG, which is the tag IconAdConstraint.addView checks before routing a view into
        // its rows.
        arrayOf(
            AdMobViewBinder(
                AdmobLockscreenNativeVariant.fromDisplayName(displayName).layoutId,
                R.id.title_text_view,
                R.id.body_text_view,
                R.id.sponsored,
                R.id.img,
                R.id.btnMore,
                R.id.sponsored_group,
                R.id.ratingBar,
                R.id.mediaView,
            ),
            AppLovinViewBinder(
                ApplovinLockscreenNativeVariant.fromDisplayName(displayName).layoutId,
                R.id.title_text_view,
                R.id.body_text_view,
                0,
                R.id.img,
                R.id.btnMore,
                R.id.sponsored_group,
                R.id.ratingBarContainer,
                R.id.options_view,
                R.id.mediaView,
            ),
            NextGenViewBinder(
                AdmobLockscreenNativeVariant.fromDisplayName(displayName).layoutId,
                R.id.title_text_view,
                R.id.body_text_view,
                0,
                R.id.img,
                R.id.btnMore,
                R.id.sponsored_group,
                0,
                0,
                R.id.ratingBar,
                R.id.mediaView,
            ),
            IconAdViewBinder(
                adView,
                R.layout.icon_ad,
                0,
                R.id.title_text_view,
                R.id.img,
                0,
                IconAdLocation.LOCKSCREEN,
                ICON_AD_TAG
            ),
            SimpleViewBinder(
                R.layout.lockscreen_native_ad,
                R.id.title_text_view,
                0,
                R.id.sponsored,
                R.id.img,
                R.id.btnMore,
            ),
            RecommendationViewBinder(
                R.layout.lockscreen_native_app_rec_ad,
                R.id.title_text_view,
                R.id.body_text_view,
                R.id.sponsored,
                R.id.img,
                R.id.btnMore,
                R.id.sponsored_group,
                R.id.app_rating,
            )
        )
    }
}
