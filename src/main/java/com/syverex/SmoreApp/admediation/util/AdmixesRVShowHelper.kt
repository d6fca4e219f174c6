/*
 * Handles Admixes show callbacks by setting the shared rewarded-video status: completion becomes
 * COMPLETED, while expiry and loadAdNotCalled become NO_VIDEO, each logged under the Admixes tag.
 */
package com.syverex.SmoreApp.admediation.util

import com.valnevio.ads.callbacks.IShowListener
import com.valnevio.ads.models.AdmixesAd
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.ads.VideoState
import com.syverex.SmoreApp.helpers.FirebaseEvents

object AdmixesRVShowHelper : IShowListener {

    override fun adCompleted(ad: AdmixesAd) {
        // The viewed event goes out before the status turns COMPLETED, tagged with the ad's
        // network and the remote-config rewarded placement.
        FirebaseEvents.sendEventVideoViewed(
            ad.networkName,
            FirebaseRemoteConfigHelper.rvPlacement
        )
        BaseRVHelper.rewardedVideoStatus.value = VideoState.COMPLETED
        BaseRVHelper.addDebug("${AdmixesRVLoadHelper.tag()}: adCompleted - ${ad.networkName}")
    }

    override fun adExpired(ad: AdmixesAd) {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${AdmixesRVLoadHelper.tag()}: adExpired - ${ad.networkName}")
    }

    override fun loadAdNotCalled() {
        BaseRVHelper.rewardedVideoStatus.value = VideoState.NO_VIDEO
        BaseRVHelper.addDebug("${AdmixesRVLoadHelper.tag()}: loadAdNotCalled")
    }
}
