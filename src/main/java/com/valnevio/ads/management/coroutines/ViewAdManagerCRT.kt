package com.valnevio.ads.management.coroutines

import android.app.Activity
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.models.NativeAdViewBinderBase

/**
 * Class which handles ad fetching, analytics and callbacks sending for the view types of ad,
 * all except interstitial and rewarded.
 */
internal open class ViewAdManagerCRT(placement: String) : PreloadAdManagerCRT(placement) {

    /**
     * Preload process for all ad types except interstitial and rewarded.
     */
    fun load(
        callback: RWAdListener,
        availableTypes: List<AdTypes>,
        viewBinders: Array<NativeAdViewBinderBase>? = null,
        activity: Activity? = null,
        lifecycle: Lifecycle?
    ) {
        // Binders are set before preload so that native ads loaded by it use them.
        nativeAdViewBinders = viewBinders
        // This is the complement of the full-screen filter: interstitial and rewarded are removed.
        val adTypes = availableTypes.filter { type ->
            type != AdTypes.INTERSTITIAL && type != AdTypes.REWARDED
        }
        preload(callback, adTypes, activity, lifecycle)
    }
}
