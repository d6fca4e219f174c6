package com.valnevio.ads.management.coroutines

import com.valnevio.ads.adapters.view.IVTResult
import com.valnevio.ads.models.AdmixesError

/**
 * Per-ad events forwarded from the adapter, each carrying the wrapper that raised it.
 */
interface WrapperListener {
    /**
     * Called when ad view clicked
     */
    fun onAdViewClicked(ad: WrappedAd)

    /**
     * Called when ad view displayed successfully
     */
    fun onAdViewDisplayed(ad: WrappedAd)

    /**
     * Called when ad view completed
     */
    fun onAdViewCompleted(ad: WrappedAd)

    /**
     * Called when ad view display failed
     */
    fun onAdViewDisplayFailed(ad: WrappedAd, error: AdmixesError)

    /**
     * Called when ad IVT score result is received
     */
    fun onIvtScoreResult(ivtResult: IVTResult)
}
