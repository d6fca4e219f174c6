/*
 * Bridges IronSource banner callbacks back to one suspended banner load. The load result resumes
 * the given continuation with a LoadStatus, a click is passed to the adapter listener, and the
 * other screen events are only logged.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.models.AdmixesError
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayBannerListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BannerAdListener(private val continuation: Continuation<LoadStatus>, private val adapterListener: AdapterListener) :
    LevelPlayBannerListener {

    override fun onAdClicked(adInfo: AdInfo?) {
        adapterListener.onClicked()
    }

    override fun onAdLoaded(adInfo: AdInfo?) {
        AdmixesLogger.d("onAdLoaded")
        // The continuation belongs to a single loadBannerAd call, so this listener must see only
        // one load outcome, because resuming a Kotlin continuation twice throws.
        continuation.resume(LoadStatus.Success)
    }

    /**
     * A null error still yields Failed, with an empty message and code -1 as fallbacks.
     */
    override fun onAdLoadFailed(admixesError: IronSourceError?) {
        AdmixesLogger.d("onAdLoadFailed $admixesError")
        continuation.resume(
            LoadStatus.Failed(
                AdmixesError.adNotLoaded.apply {
                    specificError = admixesError?.errorMessage ?: ""
                    specificErrorCode = admixesError?.errorCode ?: -1
                },
            ),
        )
    }

    override fun onAdLeftApplication(adInfo: AdInfo?) {
        AdmixesLogger.d("onAdLeftApplication $adInfo")
    }

    override fun onAdScreenPresented(adInfo: AdInfo?) {
        AdmixesLogger.d("onAdScreenPresented $adInfo")
    }

    override fun onAdScreenDismissed(adInfo: AdInfo?) {
        AdmixesLogger.d("onAdScreenDismissed $adInfo")
    }

}
