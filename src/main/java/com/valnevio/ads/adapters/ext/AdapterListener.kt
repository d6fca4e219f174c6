/*
 * Callbacks that report display, a click with an optional URL, display failure, video completion
 * and IVT results.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.adapters.view.IVTResult
import com.valnevio.ads.models.AdmixesError

interface AdapterListener {
    fun onDisplayed()
    fun onClicked(url: String? = null)
    fun onDisplayFailed(error: AdmixesError)
    fun onVideoCompleted()
    fun onIvtScoreResult(ivtResult: IVTResult)
}
