/*
 * Relays an app-open ad's full-screen events to an optional AdapterListener, and clears the
 * adapter's appOpenAd reference once the ad is dismissed or fails to show. Display and click
 * events pass straight through. A show failure becomes appOpenFailedToShow, carrying the SDK's
 * message and numeric code.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.models.AdmixesError
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAdEventCallback
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError

internal class AppOpenAdCallback(
    private val adapterListener: AdapterListener?,
    private val adapter: NextGenAdapter,
) : AppOpenAdEventCallback {
    override fun onAdShowedFullScreenContent() {
        adapterListener?.onDisplayed()
    }

    override fun onAdDismissedFullScreenContent() {
        // Cleared on dismissal so the adapter no longer holds an app-open ad that has already been
        // shown.
        adapter.apply {
            appOpenAd = null
        }
    }

    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
        adapter.apply {
            appOpenAd = null
        }
        adapterListener?.onDisplayFailed(AdmixesError.appOpenFailedToShow.apply {
            specificError = fullScreenContentError.message
            specificErrorCode = fullScreenContentError.code.value
        })
    }

    override fun onAdImpression() {

    }

    override fun onAdClicked() {
        adapterListener?.onClicked()
    }
}
