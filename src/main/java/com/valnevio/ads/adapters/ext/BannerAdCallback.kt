/*
 * Forwards banner ad events to a required AdapterListener: showing calls onDisplayed, a click
 * calls onClicked, and a show failure calls onDisplayFailed with bannerAdFailedToDisplay carrying
 * the SDK's message and code. Dismissal is ignored, and unlike the full-screen callbacks it holds
 * no adapter reference to clear.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.models.AdmixesError
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError

internal class BannerAdCallback(private val adapterListener: AdapterListener) :
    BannerAdEventCallback {
    override fun onAdShowedFullScreenContent() {
        adapterListener.onDisplayed()
    }

    override fun onAdDismissedFullScreenContent() {

    }

    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
        adapterListener.onDisplayFailed(AdmixesError.bannerAdFailedToDisplay.apply {
            specificError = fullScreenContentError.message
            specificErrorCode = fullScreenContentError.code.value
        })
    }

    override fun onAdClicked() {
        adapterListener.onClicked()
    }
}
