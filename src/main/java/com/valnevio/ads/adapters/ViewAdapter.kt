/*
 * Contract for adapters that deliver view ads in two steps: loadViewAd prepares the ad and reports
 * through the listener, then showViewAd hands the view over.
 */
package com.valnevio.ads.adapters

import androidx.activity.ComponentActivity

import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper

interface ViewAdapter {
    fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity? = null,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>? = null,
    )

    fun showViewAd(activity: ComponentActivity?, listener: IViewAdapterListener)
}
