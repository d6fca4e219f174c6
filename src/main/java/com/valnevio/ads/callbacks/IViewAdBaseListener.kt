package com.valnevio.ads.callbacks

import android.view.View
import com.valnevio.ads.adapters.view.IVTResult
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError

/**
 * Shared callbacks for view-based ads: clicks, switching between ads, clearing, and IVT score
 * results.
 */
interface IViewAdBaseListener {
    /**
     * Method invoked when Ad is clicked.
     *
     * @param [ad] Ad from [AdmixesAdsSDK] server with all necessary data for showing.
     */
    fun adClicked(ad: AdmixesAd)

    /**
     * Method called with result of adSwitchFailed function.
     *
     * @param [ad] Ad from [AdmixesAdsSDK] server with all necessary data for showing.
     * @param [admixesError] [AdmixesError] instance with all necessary data of error for reason describing.
     */
    fun adSwitchFailed(ad: AdmixesAd, admixesError: AdmixesError)

    /**
     * Method called with result of adSwitchTimeoutFailed function.
     *
     * @param [ad] Ad from [AdmixesAdsSDK] server with all necessary data for showing.
     * @param [admixesError] [AdmixesError] instance with all necessary data of error for reason describing.
     */
    fun adSwitchTimeoutFailed(ad: AdmixesAd, admixesError: AdmixesError)

    /**
     * Method called with result of adSwitched function.
     *
     * @param [ad] Ad from [AdmixesAdsSDK] server with all necessary data for showing.
     */
    fun adSwitched(ad: AdmixesAd)

    /**
     * Method called with result of NoAdsAvailable function.
     */
    fun noAdsAvailable()

    /**
     * Method called with result of adContainerIsReady function.
     *
     * @param [containerView] [View] instance for actions and switching state definition.
     */
    @Deprecated("")
    fun adContainerIsReady(containerView: View)
    /**
     * Invoked after the shown ad has been cleared from its container.
     */
    fun onAdCleared()

    /**
     * Method called with result of getIVTScoreResults function.
     *
     * @param [ivtResult] Instance of [IVTResult] with all necessary parameters describing result.
     */
    fun ivtScoreResult(ivtResult: IVTResult)

}
