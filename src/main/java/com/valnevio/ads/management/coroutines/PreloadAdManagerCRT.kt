/*
 * Preloads a single ad for a placement and shows it later on request, relaying every outcome to
 * one caller-supplied listener. A preload call stores that listener, registers the base lifecycle
 * observer and starts a background job. The job reuses an unexpired preloaded ad or loads and
 * picks a new one, then reports it as loaded or as no ads. A later show call checks that ad again
 * and renders it, either by handing its view to a callback or by letting a full-screen ad present
 * itself. Every listener callback is posted to the UI scope, and the expiry, show-failure and
 * shown callbacks also clear the preloaded ad so the next preload fetches a fresh one.
 */
package com.valnevio.ads.management.coroutines

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.adapters.ext.AdAvailability
import com.valnevio.ads.adapters.view.IVTResult
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.models.AdmixesAd
import com.valnevio.ads.models.AdmixesError
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch

/**
 * Acts as its own RWAdListener: base-class and wrapper events arrive at the overrides below, which
 * forward them to preloadListener.
 */
open class PreloadAdManagerCRT(placement: String) : BaseAdManager(placement), RWAdListener {

    /**
     * The ad kept between preload and show; cleared after it is shown, expires or fails to show,
     * and replaced on the next load when missing or expired.
     */
    internal var preloadedAd: WrappedAd? = null

    /**
     * Set by each preload call, replacing any earlier listener.
     */
    private var preloadListener: RWAdListener? = null

    fun preloadFullScreenAd(callback: RWAdListener, availableTypes: List<AdTypes>?, activity: Activity? = null, lifecycle: Lifecycle?) {
        // Keeps only interstitial and rewarded types. A null list stays null, which
        // isAdTypeAvailable treats as allowing every type, while a list holding neither type
        // becomes empty and so allows none.
        val types = availableTypes?.filter {
                it == AdTypes.INTERSTITIAL ||it == AdTypes.REWARDED }
        preload(callback, types, activity, lifecycle)
    }

    fun preloadAd(callback: RWAdListener, availableTypes: List<AdTypes>?, activity: Activity? = null, lifecycle: Lifecycle? = null) {
        // The complement of the full-screen filter: interstitial and rewarded are dropped, so a
        // list of INTERSTITIAL and REWARDED alone becomes empty.
        val types = availableTypes?.filter { it != AdTypes.INTERSTITIAL && it != AdTypes.REWARDED }
        preload(callback, types, activity, lifecycle)
    }

    protected fun preload(callback: RWAdListener, availableTypes: List<AdTypes>?, activity: Activity? = null, lifecycle: Lifecycle?) {
        super.init(availableTypes, activity, lifecycle)
        this.preloadListener = callback
        // Removing before adding keeps repeated preloads from registering the same observer twice.
        lifecycle?.removeObserver(lifecycleListener)
        lifecycle?.addObserver(lifecycleListener)
        startLoading()
    }

    private fun startLoading() {
        onAdLoading()

        ioScope.launch {
            // Cancelling and joining the previous job first means a second preload restarts the
            // loading work rather than running beside it.
            mainJob?.cancelAndJoin()

            // Launched inside the outer coroutine, so this job is its child.
            mainJob = launch {
                clearCurrentAd()

                finishJob?.cancelAndJoin()

                // A still valid preloaded ad is reused; otherwise a new one is loaded
                if (preloadedAd == null || preloadedAd?.hasExpired() == true) {
                    // The expired ad is released before loading; preloadedAd is then overwritten
                    // by pickSavedAd, which may yield null and leads to the no-ads path.
                    preloadedAd?.decomission()
                    loadAds(wrapperListener())
                    AdmixesLogger.Forest.tag("AdLd_Pre")
                        .d("Picking a preloaded ad!")
                    preloadedAd = pickSavedAd()
                }

                if (preloadedAd != null) {
                    AdmixesLogger.Forest.tag("AdLd_Pre")
                        .d("preloadedAd: ${preloadedAd?.dataWrapper?.adSdk}")
                    val loadedAd = preloadedAd?.asAdmixesAd()
                    if (loadedAd != null) {
                        onAdLoaded(loadedAd)
                    } else {
                        onNoAds()
                    }
                } else {
                    AdmixesLogger.Forest.tag("AdLd_Pre")
                        .e("Preloaded ad is null!!!")
                    onNoAds()
                }
            }
        }
    }

    fun showFullScreenAd() {
        show()
    }

    fun showAd(onAdReady: (View) -> Unit) {
        show(onAdReady)
    }

    /**
     * Runs on ioScope as showJob. With no callback, renderAd expects an ad that presents itself;
     * with one, it expects a view to pass on.
     */
    private fun show(onAdReady: ((View) -> Unit)? = null) {
        showJob = ioScope.launch {
            // Without a lifecycle the ad cannot be shown, so the failure callback also releases
            // and clears preloadedAd.
            if (lifecycle.get() == null) {
                AdmixesLogger.Forest.tag("AdLd_Pre")
                    .e("Lifecycle null")
                onAdShowFailed(preloadedAd?.asAdmixesAd(), AdmixesError.lifecycleNull)
                return@launch
            }
            preloadedAd?.let { ad ->
                if (ad.hasExpired()) {
                    AdmixesLogger.Forest.tag("AdLd_Pre")
                        .d("preloadedAd expired")
                    Analytics.adExpired(ad.dataWrapper)
                    onAdExpired(ad.asAdmixesAd())
                } else {
                    AdmixesLogger.Forest.tag("AdLd_Pre")
                        .d("preloadedAd valid")
                    // Recorded as the current ad before rendering starts.
                    currentAd = ad
                    if (onAdReady == null) {
                        renderAd(ad)
                    } else {
                        renderAd(ad, onAdReady)
                    }
                }
            } ?: onAdShowFailed(null, AdmixesError.adNotLoaded)
        }
    }

    /**
     * A null type list allows every type; an empty list allows none.
     */
    private fun isAdTypeAvailable(type: AdTypes): Boolean =
        availableAdTypes?.contains(type) ?: true

    /**
     * Each wrapped-ad event is sent to Analytics and then routed through this manager's own
     * overrides, so it reaches preloadListener on the UI scope.
     */
    private fun wrapperListener() =
        object : WrapperListener {
            override fun onAdViewDisplayed(ad: WrappedAd) {
                Analytics.adShown(ad.dataWrapper)
                this@PreloadAdManagerCRT.onAdShown(ad.asAdmixesAd())
            }

            override fun onAdViewDisplayFailed(ad: WrappedAd, error: AdmixesError) {
                Analytics.adShowFailed(ad.dataWrapper, error)
                this@PreloadAdManagerCRT.onAdShowFailed(ad.asAdmixesAd(), error)
            }

            override fun onAdViewClicked(ad: WrappedAd) {
                Analytics.adClicked(ad.dataWrapper)
                this@PreloadAdManagerCRT.onAdClicked(ad.asAdmixesAd())
            }

            override fun onAdViewCompleted(ad: WrappedAd) {
                Analytics.fullScreenAdCompleted(ad.dataWrapper)
                this@PreloadAdManagerCRT.onAdFinished(ad.asAdmixesAd())
            }

            override fun onIvtScoreResult(ivtResult: IVTResult) {
            }
        }

    /**
     * Both lifecycle hooks only log; a preloaded ad is neither paused nor resumed.
     */
    override fun resume(delay: Long) {
        AdmixesLogger.Forest.tag("AdLd_Pre")
            .d("Resume-Doing Nothing")
    }

    override fun pause() {
        AdmixesLogger.Forest.tag("AdLd_Pre")
            .d("Pause-Doing Nothing")
    }

    override fun onNoAds() {
        noAdsAvailable()
    }

    override fun decommission() {
        super.decommission()
        // Locking loadedAds keeps releasing and clearing from interleaving with other code that
        // synchronizes on the same list.
        synchronized(loadedAds) {
            loadedAds.forEach { it.decomission() }
            loadedAds.clear()
        }
    }

    /**
     * Limits loading for this manager to one ad at a time.
     */
    override fun getMaxItemsToLoadSimultaneously() = 1

    override fun onAdLoadFailed(ad: AdmixesAd?, error: AdmixesError) {
        uiScope.launch {
            preloadListener?.onAdLoadFailed(ad, error)
        }
    }

    override fun onAdLoadTimeoutFailed(ad: AdmixesAd) {
        uiScope.launch {
            preloadListener?.onAdLoadTimeoutFailed(ad)
        }
    }

    override fun onAdLoading() {
        uiScope.launch {
            preloadListener?.onAdLoading()
        }
    }

    override fun onAdExpired(ad: AdmixesAd) {
        uiScope.launch {
            // The expired ad is released and dropped, so the next preload loads a new one.
            preloadedAd?.decomission()
            preloadedAd = null
            preloadListener?.onAdExpired(ad)
        }
    }

    override fun onAdLoaded(ad: AdmixesAd) {
        uiScope.launch {
            preloadListener?.onAdLoaded(ad)
        }
    }

    override fun onAdShowFailed(ad: AdmixesAd?, error: AdmixesError) {
        uiScope.launch {
            // A failed show releases the ad, so showing again needs a new preload.
            preloadedAd?.decomission()
            preloadedAd = null
            preloadListener?.onAdShowFailed(ad, error)
        }
    }

    override fun onAdShown(ad: AdmixesAd) {
        uiScope.launch {
            // The shown ad is dropped without being released; it stays referenced as currentAd.
            preloadedAd = null
            preloadListener?.onAdShown(ad)
        }
    }

    override fun noAdsAvailable() {
        uiScope.launch {
            preloadListener?.noAdsAvailable()
        }
    }

    override fun onAdClicked(ad: AdmixesAd) {
        uiScope.launch {
            preloadListener?.onAdClicked(ad)
        }
    }

    override fun onAdFinished(ad: AdmixesAd) {
        uiScope.launch {
            preloadListener?.onAdFinished(ad)
        }
    }

    override suspend fun failAd(wrappedAd: WrappedAd, error: AdmixesError) {
        // A wrapped ad's load failure is reported to the listener as a load failure.
        onAdLoadFailed(wrappedAd.asAdmixesAd(), error)
    }

    override suspend fun renderAd(wrappedAd: WrappedAd, onAdReady: ((View) -> Unit)?) {
        AdmixesLogger.Forest.tag("AdLd_Pre")
            .d("Rendering Ad")
        // An ad whose type is outside the allowed types is not shown and is reported as
        // incompatible.
        if (isAdTypeAvailable(wrappedAd.dataWrapper.type)) {

            uiScope.launch {
                // Both references are read when the UI coroutine runs, so either may be null by
                // then and is passed to show as is.
                val currentActivity = activity.get()
                val currentLifecycle = lifecycle.get()
                when (val availability = wrappedAd.show(currentActivity, currentLifecycle, null)) {
                    is AdAvailability.Ready -> {
                        // A view without onAdReady has nowhere to go, so it is only logged; with
                        // no view the ad presents itself and is likewise only logged.
                        if (availability.view != null && onAdReady == null) {
                            AdmixesLogger.Forest.tag("AdLd_Pre")
                                .e("WRONG STATE; $wrappedAd")
                        } else if (availability.view != null && onAdReady != null) {
                            onAdReady.invoke(availability.view!!)
                        } else {
                            AdmixesLogger.Forest.tag("AdLd_Pre")
                                .e("Video showing; ${wrappedAd.dataWrapper.adSdk}")
                        }
                    }
                    is AdAvailability.PrepareFailed -> {
                        // Preparation failures go through onAdShowFailed, which also releases and
                        // clears preloadedAd.
                        onAdShowFailed(wrappedAd.asAdmixesAd(), availability.error)
                    }
                }
            }

        } else {
            onAdShowFailed(wrappedAd.asAdmixesAd(), AdmixesError.incompatibleType)
        }
    }
}
