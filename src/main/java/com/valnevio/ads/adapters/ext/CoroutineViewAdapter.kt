package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper

/**
 * Contract for adapters that produce views: loadViewAd must run and complete first, and showViewAd
 * then returns the loaded view.
 */
interface CoroutineViewAdapter {

    /**
     * Loads a view ad into the ad adapter.
     *
     * Failures and Successes must be handled within this function and must not stack
     * @param dataWrapper Object that holds data for the ad. This might change depending on
     * the Ad Format. Use `is` keyword to compare the object.
     * @param activity `activity` to be passed to the internal object. This is required by some
     * sdk the pass the activity object to generate the ad.
     * @param nativeAdViewBinders An array of ViewBinders to pick the one matching the current ad format from.
     * @param adapterListener An object that listens to events triggered by adapters.
     * @return status of `LoadStatus.Failed` or `LoadStatus.Success`
     */
    suspend fun loadViewAd(
        dataWrapper: AdDataWrapper,
        activity: Activity? = null,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>? = null,
        adapterListener: AdapterListener,
        lifecycle: Lifecycle?
    ): LoadStatus

    /**
     * Show an ad that was already loaded for the client to display.
     *
     * @param activity `activity` to be passed to the internal object. This is required by some
     * sdk the pass the activity object to display the ad.
     * @param containerView optional container the ad is shown in
     * @return status of `AdAvailability.PrepareFailed` or `AdAvailability.Ready`
     */
    suspend fun showViewAd(
        activity: Activity?,
        lifecycle: Lifecycle?,
        containerView: FrameLayout? = null,
    ): AdAvailability

}
