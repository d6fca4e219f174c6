/*
 * Callbacks that report a native ad's outcome: a ready-built view on success, a click, or the
 * SDK's failure status.
 */
package com.valnevio.ads.adapters.ext.repository

import android.widget.FrameLayout
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiNative

interface InMobiNativeAdListener {
    fun onAdLoadSucceeded(nativeAdView: FrameLayout)
    fun onAdClicked()
    fun onAdLoadFailed(inMobiNative: InMobiNative, requestStatus: InMobiAdRequestStatus)
}
