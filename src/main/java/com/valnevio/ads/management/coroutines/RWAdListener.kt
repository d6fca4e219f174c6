package com.valnevio.ads.management.coroutines

import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError

/**
 * Callbacks for preloaded ads; ad is nullable only for load and show failures, where no ad may
 * exist.
 */
interface RWAdListener {
    /**
     * Called when all ads queues got empty.
     */
    fun noAdsAvailable()

    /**
     * Called when ads actually loaded
     */
    fun onAdLoaded(ad: AdmixesAd)

    /**
     * Called while an ad is loading.
     */
    fun onAdLoading()

    /**
     * Called when ad clicked by user.
     */
    fun onAdClicked(ad: AdmixesAd)

    /**
     * Called when ad reward finished if ad is rewarded. If not rewarded call [onAdShown] instead
     */
    fun onAdFinished(ad: AdmixesAd)

    /**
     * Called when ad shown and displayed successfully
     */
    fun onAdShown(ad: AdmixesAd)

    /**
     * Called when ad expired
     */
    fun onAdExpired(ad: AdmixesAd)

    /**
     * Called when loading of ad failed.
     */
    fun onAdLoadFailed(ad: AdmixesAd?, error: AdmixesError)

    /**
     * Show ad failed
     */
    fun onAdShowFailed(ad: AdmixesAd?, error: AdmixesError)

    /**
     * Called when loading of ad timed out.
     */
    fun onAdLoadTimeoutFailed(ad: AdmixesAd)
}
