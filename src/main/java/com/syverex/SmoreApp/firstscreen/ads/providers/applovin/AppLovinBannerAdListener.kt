/*
 * Forwards MAX banner callbacks to the owning AppLovinBanner. A successful load calls
 * loadFinished, a display calls impressed and a click calls clicked. Expand, collapse and hide
 * events are ignored or only logged. Both failure callbacks only log the error together with its
 * waterfall.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.applovin

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import timber.log.Timber

internal class AppLovinBannerAdListener(private val banner: AppLovinBanner) : MaxAdViewAdListener {
    override fun onAdExpanded(ad: MaxAd) {}
    override fun onAdCollapsed(ad: MaxAd) {}
    override fun onAdLoaded(ad: MaxAd) {
        Timber.d("Banner Ad Loaded :$ad")
        banner.loadFinished()
    }

    override fun onAdDisplayed(ad: MaxAd) {
        Timber.d("Banner Ad Displayed :$ad")
        banner.impressed()
    }

    override fun onAdHidden(ad: MaxAd) {
        Timber.d("Banner Ad Hidden :$ad")
    }

    override fun onAdClicked(ad: MaxAd) {
        Timber.d("Banner Ad Clicked :$ad")
        banner.clicked()
    }

    /**
     * No banner method is called here, so after a failed load the banner has recorded only
     * loadStarted.
     */
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        Timber.d("Banner Ad Load Failed :" + error + " ,  Waterfall : " + error.getWaterfall())
    }

    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
        Timber.d("Banner Ad Display Failed :" + error + " ,  Waterfall : " + error.getWaterfall())
    }
}
