/*
 * Handles a rewarded ad's full-screen events. Dismissal and show failure both clear the adapter's
 * mRewardedAd before the optional listener is told. Show and click pass straight through, and a
 * failure becomes rewardedAdShowFailed with the SDK's message and code.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.models.AdmixesError
import com.google.android.libraries.ads.mobile.sdk.common.FullScreenContentError
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdEventCallback

internal class RewardedAdCallback(
    private val adapterListener: AdapterListener?,
    private val adapter: NextGenAdapter,
) : RewardedAdEventCallback {
    override fun onAdShowedFullScreenContent() {
        adapterListener?.onDisplayed()
    }

    override fun onAdDismissedFullScreenContent() {
        adapter.apply {
            mRewardedAd = null
        }
        // Called on every dismissal, with no check that a reward was earned.
        adapterListener?.onVideoCompleted()
    }

    override fun onAdFailedToShowFullScreenContent(fullScreenContentError: FullScreenContentError) {
        adapter.apply {
            mRewardedAd = null
        }
        adapterListener?.onDisplayFailed(AdmixesError.rewardedAdShowFailed.apply {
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
