/*
 * Turns Admixes preload callbacks into rewarded-video states on the shared
 * BaseRVHelper.rewardedVideoStatus and logs each one through BaseRVHelper.addDebug. No ads, load
 * failure and timeout all end in NO_VIDEO, while loading and preloaded give LOADING and LOADED.
 */
package com.syverex.SmoreApp.admediation.util

import com.valnevio.ads.callbacks.IPreloadListener
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError
import com.syverex.SmoreApp.firstscreen.ads.VideoState
import com.syverex.SmoreApp.helpers.Util

object AdmixesRVLoadHelper : IPreloadListener {

    /**
     * Log prefix holding the current time; the other Admixes listeners use it too, so their lines
     * read alike.
     */
    fun tag(): String {
        return "Admixes[${Util.currentTime()}]"
    }

    override fun noAdsAvailable() {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${tag()}: onAdUnavailable")
    }

    /**
     * Only the error codes reach the log; the failed ad object is not read.
     */
    override fun onAdLoadFailed(ad: AdmixesAd, error: AdmixesError) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${tag()}: onAdLoadFailed - ${error.error}/${error.specificError}")
    }

    override fun onAdLoadTimeoutFailed(ad: AdmixesAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${tag()}: onAdLoadTimeoutFailed")
    }

    override fun onAdLoading() {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.LOADING
        BaseRVHelper.addDebug("${tag()}: onAdLoading")
    }

    override fun onAdPreloaded(ad: AdmixesAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.LOADED
        BaseRVHelper.addDebug("${tag()}: onAdPreloaded - ${ad.networkName}")
    }
}
