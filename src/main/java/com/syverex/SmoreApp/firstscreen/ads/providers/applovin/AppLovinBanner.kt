/*
 * Shows an AppLovin MAX banner inside a caller-supplied view group, but only after the SDK reports
 * that it has initialized. The ad view uses this provider's placement string as its ad unit and
 * fills its parent. It reports load, impression and click progress back to this provider through
 * AppLovinBannerAdListener. If initialization fails, nothing is added to the layout and only a
 * debug log is written.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.applovin

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import com.valnevio.ads.adapters.helpers.AdSDKInitializationListener
import com.valnevio.ads.adapters.helpers.AppLovinHelper
import com.applovin.mediation.ads.MaxAdView
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider
import timber.log.Timber

class AppLovinBanner(placement: String) : BaseAdProvider(placement) {

    /**
     * Each call creates and adds a new MaxAdView, so calling this twice with the same rootView
     * leaves two banners in it.
     */
    fun displayBannerAd(activity: Activity, rootView: ViewGroup) {
        AppLovinHelper.initSdk(
            activity,
            activity.getString(R.string.applovin_key),
            Smore.getInstance().userIdentity.uuid,
            object : AdSDKInitializationListener {
                override fun onInitialized() {
                    // The placement is passed to MAX as the ad unit id.
                    val adView = MaxAdView(this@AppLovinBanner.placement, activity)
                    adView.setListener(AppLovinBannerAdListener(this@AppLovinBanner))
                    val width = ViewGroup.LayoutParams.MATCH_PARENT
                    // Both dimensions are MATCH_PARENT, so the banner's size comes entirely from
                    // rootView.
                    val heightPx: Int = ViewGroup.LayoutParams.MATCH_PARENT
                    adView.layoutParams = FrameLayout.LayoutParams(width, heightPx)
                    adView.setBackgroundColor(activity.resources.getColor(R.color.white))
                    rootView.addView(adView)
                    adView.loadAd()
                    // The listener later reports progress through loadFinished, impressed and
                    // clicked on this provider.
                    loadStarted("inapp/banner")
                }

                override fun onInitializeFailed() {
                    Timber.d("AppLovin SDK initialization failed")
                }
            },
            false)
    }
}
