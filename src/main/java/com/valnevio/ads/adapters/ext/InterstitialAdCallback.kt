/*
 * Handles full-screen events for the adapter's interstitial slot, using the rewarded-interstitial
 * event callback type. On dismissal or show failure it clears the adapter's mInterstitialAd so
 * that ad is not shown again, then notifies the optional listener. Show and click events are
 * forwarded unchanged.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.models.AdmixesError
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAdEventCallback

internal class InterstitialAdCallback(
    private val adapterListener: AdapterListener?,
    private val adapter: NextGenAdapter,
) : RewardedInterstitialAdEventCallback {
    override fun onAdShowedFullScreenContent() {
        adapterListener?.onDisplayed()
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.apply {
            mInterstitialAd = null
        }
        // Dismissal is reported as video completion on every close, with no check of how much was
        // watched.
        adapterListener?.onVideoCompleted()
    }

    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
        adapter.apply {
            mInterstitialAd = null
        }
        adapterListener?.onDisplayFailed(AdmixesError.interstitialAdShowFailed.apply {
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
