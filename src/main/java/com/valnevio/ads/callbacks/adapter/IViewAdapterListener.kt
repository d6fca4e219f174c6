/*
 * Callbacks a view adapter raises for load, prepare, display, click and completion. The ready view
 * and clicked url default to null, so callers may omit them.
 */
package com.valnevio.ads.callbacks.adapter

import android.view.View
import com.valnevio.ads.models.AdmixesError

interface IViewAdapterListener {
    fun onAdViewLoadFailed(error: AdmixesError)
    fun onAdViewReady(view: View? = null)
    fun onAdViewPrepareFailed(error: AdmixesError)
    fun onAdViewDisplayed()
    fun onAdViewDisplayFailed(error: AdmixesError)
    fun onAdViewClicked(url: String? = null)
    fun onAdViewLoaded()
    fun onAdCompleted()
}
