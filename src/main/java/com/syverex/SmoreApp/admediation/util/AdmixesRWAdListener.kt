/*
 * Listens to the Admixes coroutine ad flow for both loading and showing, feeding each outcome into
 * BaseRVHelper.rewardedVideoStatus and the debug log. Its mapping matches AdmixesRVLoadHelper and
 * AdmixesRVShowHelper: LOADING, LOADED and COMPLETED for progress, and NO_VIDEO for no ads,
 * expiry, and any load, timeout or show failure. Clicks and onAdShown leave the status as it is.
 */
package com.syverex.SmoreApp.admediation.util

import com.valnevio.ads.management.coroutines.RWAdListener
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.ads.VideoState
import com.syverex.SmoreApp.helpers.FirebaseEvents

object AdmixesRWAdListener : RWAdListener {
    override fun noAdsAvailable() {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${AdmixesRVLoadHelper.tag()}: onAdUnavailable")
    }

    override fun onAdClicked(ad: AdmixesAd) {
    }

    override fun onAdExpired(ad: AdmixesAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${AdmixesRVLoadHelper.tag()}: onAdExpired")
    }

    /**
     * Reports the viewed video to FirebaseEvents first, then marks COMPLETED; the log text reuses
     * the adCompleted label.
     */
    override fun onAdFinished(ad: AdmixesAd) {
        FirebaseEvents.sendEventVideoViewed(
            ad.networkName,
            FirebaseRemoteConfigHelper.rvPlacement
        )
        BaseRVHelper.rewardedVideoStatus.value = VideoState.COMPLETED
        BaseRVHelper.addDebug("${AdmixesRVLoadHelper.tag()}: adCompleted - ${ad.networkName}")
    }

    /**
     * The ad may be null here and is never read; only the error codes are logged.
     */
    override fun onAdLoadFailed(ad: AdmixesAd?, error: AdmixesError) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${AdmixesRVLoadHelper.tag()}: onAdLoadFailed - ${error.error}/${error.specificError}")    }

    override fun onAdLoadTimeoutFailed(ad: AdmixesAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${AdmixesRVLoadHelper.tag()}: onAdLoadTimeoutFailed")
    }

    /**
     * The log line keeps the onAdPreloaded label used by AdmixesRVLoadHelper.
     */
    override fun onAdLoaded(ad: AdmixesAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.LOADED
        BaseRVHelper.addDebug("${AdmixesRVLoadHelper.tag()}: onAdPreloaded - ${ad.networkName}")
    }

    override fun onAdLoading() {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.LOADING
        BaseRVHelper.addDebug("${AdmixesRVLoadHelper.tag()}: onAdLoading")
    }

    override fun onAdShowFailed(ad: AdmixesAd?, error: AdmixesError) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${AdmixesRVLoadHelper.tag()}: loadAdNotCalled")
    }

    override fun onAdShown(ad: AdmixesAd) {
    }

}
