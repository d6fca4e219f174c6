/*
 * Adapts IronSource manual-load rewarded video callbacks. Ready and load-failed events resume an
 * optional continuation through Utils.resumeWithCatching, while close, click and show failure go
 * to an optional adapter listener.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.helpers.Utils
import com.valnevio.ads.models.AdmixesError
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener
import kotlin.coroutines.Continuation

class RewardedAdListener(private val adapterListener: AdapterListener?, private val resumer: Continuation<LoadStatus>?):
    LevelPlayRewardedVideoManualListener {

    override fun onAdOpened(adInfo: AdInfo) {
    }

    override fun onAdRewarded(placement: Placement?, adInfo: AdInfo?) {
    }

    /**
     * Completion is signalled on close, while onAdRewarded does nothing, so a closed video counts
     * as completed whether or not a reward fired.
     */
    override fun onAdClosed(adInfo: AdInfo) {
        AdmixesLogger.tag("Lifecycle").d("Rewarded Ad Completed: $adapterListener")
        adapterListener?.onVideoCompleted()
    }

    /**
     * The adapter may already have resumed this continuation with Success before this fires, which
     * is why resuming goes through Utils.resumeWithCatching rather than resume directly.
     */
    override fun onAdReady(adInfo: AdInfo?) {
        resumer?.let {
            Utils.resumeWithCatching(resumer, LoadStatus.Success)
        }
    }

    /**
     * A null error still produces Failed, with an empty message and code -1 as fallbacks.
     */
    override fun onAdLoadFailed(admixesError: IronSourceError?) {
        resumer?.let {
            Utils.resumeWithCatching(
                resumer, LoadStatus.Failed(
                    AdmixesError.adNotLoaded.apply {
                        specificError = admixesError?.errorMessage ?: ""
                        specificErrorCode = admixesError?.errorCode ?: -1
                    },
                )
            )
        }
    }

    override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo) {
        adapterListener?.onDisplayFailed(
            AdmixesError.rewardedAdShowFailed.apply {
                specificError = error.errorMessage
                specificErrorCode = error.errorCode
            },
        )
    }

    override fun onAdClicked(placement: Placement?, adInfo: AdInfo?) {
        this.adapterListener?.onClicked()
    }

}
