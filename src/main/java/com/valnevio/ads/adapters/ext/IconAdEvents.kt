/*
 * Routes icon ad events three ways. Display success and failure go to the two lambdas given at
 * construction, and clicks go to whatever listener the adapter holds at that moment. Impressions
 * and paid events are only logged. A show failure becomes nativeAdDisplayFailed with the SDK's
 * message and code.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.models.AdmixesError
import com.google.android.libraries.ads.mobile.sdk.common.AdValue
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdEventCallback

internal class IconAdEvents(
    private val onDisplay: () -> Unit,
    private val onDisplayFailed: (AdmixesError) -> Unit,
    private val adapter: NextGenAdapter
) : IconAdEventCallback {

    override fun onAdShowedFullScreenContent() {
        onDisplay()
    }

    override fun onAdDismissedFullScreenContent() {
    }

    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
        onDisplayFailed(AdmixesError.nativeAdDisplayFailed.apply {
            specificError = fullScreenContentError.message
            specificErrorCode = fullScreenContentError.code.value
        })
    }

    override fun onAdImpression() {
        AdmixesLogger.d("Icon ad impression recorded")
    }

    override fun onAdClicked() {
        // The listener is read from the adapter on each click, so one set after construction still
        // receives it; a null listener drops the click.
        adapter.listener?.onClicked()
    }

    override fun onAdPaid(value: AdValue) {
        // valueMicros is the paid amount in millionths of the currency unit, so 1500000 means 1.5.
        AdmixesLogger.d("Icon ad impression paid! value :${value.valueMicros}")
    }
}
