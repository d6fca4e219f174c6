package com.valnevio.ads.callbacks

import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError

/**
 * Callbacks for ad preloading; a load ends in preloaded, failed, timed out or no ads available.
 */
interface IPreloadListener {
    /**
     * Method to notify that no ads are available.
     */
    fun noAdsAvailable()

    /**
     * Method invoked when ad load fails.
     *
     * @param [ad] Ad from [Admixes] server with all necessary data for showing.
     * @param [error] Error that raised in time of ad loading.
     */
    fun onAdLoadFailed(ad: AdmixesAd, error: AdmixesError)

    /**
     * Method invoked in time of ad loading.
     */
    fun onAdLoading()

    /**
     * Method invoked when ad loading was failed with timeout exception.
     *
     * @param [ad] Ad from [Admixes] server with all necessary data for showing.
     */
    fun onAdLoadTimeoutFailed(ad: AdmixesAd)

    /**
     * Method called when ad was loaded.
     *
     * @param [ad] Ad from [Admixes] server with all necessary data for showing.
     */
    fun onAdPreloaded(ad: AdmixesAd)

}
