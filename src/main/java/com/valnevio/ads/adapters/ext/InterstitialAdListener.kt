/*
 * Adapts IronSource interstitial callbacks. Load outcomes resume an optional continuation with a
 * LoadStatus, while show failures, clicks and closes go to an optional adapter listener. Open and
 * show-success events are ignored.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.models.AdmixesError
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * The continuation is null when the adapter found an interstitial already ready, so later load
 * callbacks then resume nothing.
 */
class InterstitialAdListener(private val resumer: Continuation<LoadStatus>?,  private val adapterListener: AdapterListener?): LevelPlayInterstitialListener {
    override fun onAdReady(adInfo: AdInfo) {
        resumer?.resume(LoadStatus.Success)
    }

    override fun onAdLoadFailed(error: IronSourceError) {
        resumer?.let {
            it.resume(
                LoadStatus.Failed(
                    AdmixesError.adNotLoaded.apply {
                        specificError = error.errorMessage
                        specificErrorCode = error.errorCode
                    },
                ),
            )
        }
    }

    override fun onAdOpened(adInfo: AdInfo) {
    }

    override fun onAdShowSucceeded(adInfo: AdInfo) {
    }

    /**
     * The IronSource message and code are copied onto the interstitial-specific show error.
     */
    override fun onAdShowFailed(error: IronSourceError, adInfo: AdInfo) {
        adapterListener?.onDisplayFailed(
            AdmixesError.interstitialAdShowFailed.apply {
                specificError = error.errorMessage
                specificErrorCode = error.errorCode
            },
        )
    }

    override fun onAdClicked(adInfo: AdInfo) {
        this.adapterListener?.onClicked()
    }

    /**
     * Closing the interstitial is reported to the adapter listener as a completed video.
     */
    override fun onAdClosed(adInfo: AdInfo) {
        this.adapterListener?.onVideoCompleted()
    }

}
