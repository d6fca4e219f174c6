package com.valnevio.ads.management.coroutines

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.analytics.FirebaseWrapper
import com.valnevio.ads.enums.AdTypes

/**
 * Class which handles ad fetching, analytics and callbacks sending for the full screen types of ad:
 * interstitial, rewarded.
 */
internal class FullScreenAdManager(placement: String) : PreloadAdManagerCRT(placement) {

    /**
     * Preload process for ad types : interstitial and rewarded.
     */
    fun load(
        callback: RWAdListener,
        availableTypes: List<AdTypes>,
        activity: Activity? = null,
        lifecycle: Lifecycle?
    ) {
        // Only the full-screen types are passed on; every other type in the list is dropped.
        val adTypes = availableTypes.filter { type ->
            type == AdTypes.INTERSTITIAL || type == AdTypes.REWARDED
        }
        preload(callback, adTypes, activity, lifecycle)
    }

    /**
     * The simultaneous load limit is read from remote config on each call, not fixed.
     */
    override fun getMaxItemsToLoadSimultaneously(): Int {
        return FirebaseWrapper.rvLoadSize
    }
}
