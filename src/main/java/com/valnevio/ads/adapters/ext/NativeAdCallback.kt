/*
 * Forwards native ad events to a required AdapterListener: showing calls onDisplayed, clicks call
 * onClicked, and a show failure calls onDisplayFailed with nativeAdDisplayFailed carrying the
 * SDK's message and code. Dismissal and impression events are accepted but do nothing, and no
 * adapter state is touched.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.models.AdmixesError
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdEventCallback

internal class NativeAdCallback(
    private val adapterListener: AdapterListener
) : NativeAdEventCallback {
    override fun onAdShowedFullScreenContent() {
        adapterListener.onDisplayed()
    }

    override fun onAdDismissedFullScreenContent() {

    }

    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
        adapterListener.onDisplayFailed(AdmixesError.nativeAdDisplayFailed.apply {
            specificError = fullScreenContentError.message
            specificErrorCode = fullScreenContentError.code.value
        })
    }

    override fun onAdImpression() {

    }

    override fun onAdClicked() {
        adapterListener.onClicked()
    }
}
