/*
 * Shows view-based ads inside a host FrameLayout and rotates them while that container is attached
 * and the lifecycle is resumed. loadViewAd stores the container, callback and lifecycle observer
 * and resets the rotation counter. resume starts a main job on the IO scope; the job picks a saved
 * ad or loads new ones, then shows it on the UI scope. When an ad is displayed, the wrapper
 * listener schedules switchAdAfterDelay, which calls resume again until the counter runs out.
 * Detaching the container or calling pause stops that work, empties the container and resets the
 * counter.
 */
package com.valnevio.ads.management.coroutines

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.VisibleForTesting
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.ext.AdAvailability
import com.valnevio.ads.adapters.view.IVTResult
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.analytics.FirebaseWrapper
import com.valnevio.ads.analytics.Performance
import com.valnevio.ads.analytics.UserClicksCapReinforcer
import com.valnevio.ads.callbacks.IViewAdBaseListener
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal abstract class BaseViewAdManager(placement: String) :
    BaseAdManager(placement) {
    @VisibleForTesting
    var root: FrameLayout? = null
    protected var callback: IViewAdBaseListener? = null
    /**
     * Number of ads left to show in the current rotation. It is set from the charge-screen or
     * lock-screen config value and counted down once for each ad displayed.
     */
    private var cycleAdCount = AtomicInteger(0)
    private var isChargeScreen: Boolean = false

    private val isManagerActive = AtomicBoolean(false)

    private val rootStateListener: View.OnAttachStateChangeListener =
        object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                AdmixesLogger.Forest.tag("AdLd_View").d("on root attached")
                // Restarts only when no main job is running and the lifecycle is at least RESUMED,
                // so reattaching while the host is paused loads nothing.
                if(mainJob?.isActive != true) {
                    lifecycle.get()?.currentState?.takeIf { it.isAtLeast(Lifecycle.State.RESUMED) }
                        ?.let {
                            AdmixesLogger.Forest.tag("AdLd_View")
                                .d("Resuming root listener")
                            resume(50L)
                        }
                }
            }

            override fun onViewDetachedFromWindow(v: View) {
                AdmixesLogger.Forest.tag("AdLd_View").d("on root detached")
                cancel {
                    pause()
                }
            }
        }

    internal fun loadViewAd(
        callback: IViewAdBaseListener,
        availableTypes: List<AdTypes>?,
        viewBinders: Array<NativeAdViewBinderBase>?,
        activity: Activity?,
        lifecycle: Lifecycle?,
        containerView: FrameLayout,
        isChargeScreen: Boolean
    ) {
        // A null lifecycle also fails this check, because the safe call yields null and null !=
        // true. Of the non-null states, only DESTROYED is below INITIALIZED.
        if (lifecycle?.currentState?.isAtLeast(Lifecycle.State.INITIALIZED) != true) {
            AdmixesLogger.Forest.tag("AdLd_LS")
                .e("Illegal state! : ${lifecycle?.currentState}")
            return
        }
        // A second call while active first decommissions, which removes the attach listener from
        // the previous root before the new container gets it.
        if (isManagerActive.get()) {
            AdmixesLogger.Forest.tag("AdLd_LS").e("Manager is already active")
            decommission()
        }

        // Must be set before resetCycleAdCount, which reads it to choose the config value.
        this.isChargeScreen = isChargeScreen

        init(availableTypes, activity, lifecycle)
        nativeAdViewBinders = viewBinders

        resetCycleAdCount()

        containerView.addOnAttachStateChangeListener(rootStateListener)
        root = containerView
        this.callback = callback
        lifecycle?.addObserver(lifecycleListener)
        isManagerActive.set(true)
    }

    private fun buildRootView() = FrameLayout(AdmixesAdsSDK.getInstance().context).apply {
        layoutParams?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
        }
        layoutParams?.apply {
            height = ViewGroup.LayoutParams.MATCH_PARENT
        }
        addOnAttachStateChangeListener(rootStateListener)
    }

    override fun resume(delay: Long) {
        // Waits the given delay, then cancels the previous main job and waits for it to finish, so
        // only one selection runs at a time.
        ioScope.launch {
            delay(delay)
            mainJob?.cancelAndJoin()
            mainJob = launch {
                delay(50L)
                loadTime.set(System.currentTimeMillis())
                // A detached root stops here; the attach listener calls resume again once the root
                // is back on a window.
                if (root?.isAttachedToWindow != true) {
                    AdmixesLogger.Forest.tag("AdLd_LS")
                        .d("Root is not attached to window")
                    // todo throw exception?
                    return@launch
                }
                // If a finishJob exists, it must complete before a new ad is selected.
                finishJob?.join()
                AdmixesLogger.Forest.tag("AdLd_LS").d("Selecting new ad")
                selectAd(wrapperListener())?.let {
                    renderAd(it)
                }
            }
        }
    }

    override fun pause() {
        cancel {
            AdmixesLogger.Forest.tag("AdLd_LS").d("Performing cancel and pause")
            // The view removal runs on the UI scope and is joined, so the container is empty
            // before the counter is reset.
            uiScope.launch {
                root?.removeAllViews()
            }.join()
            if(FirebaseWrapper.shouldClearAdOnActivityLifecycle()) {
                clearCurrentAd()
            }
            resetCycleAdCount()
        }
    }

    /**
     * Uses a saved ad when one exists; otherwise it loads and checks again. If there is still no
     * ad, the callback hears noAdsAvailable and null is returned.
     */
    suspend fun selectAd(listener: WrapperListener): WrappedAd? {
        var ad = pickSavedAd()
        if (ad != null) {
            return ad
        }
        loadAds(listener)
        ad = pickSavedAd()
        if (ad == null) {
            onNoAds()
        }
        return ad
    }

    private fun resetCycleAdCount() {
        // For example, a lock-screen value of 3 with isChargeScreen false sets the counter to 3.
        cycleAdCount.set((if (isChargeScreen) FirebaseWrapper.chargeScreenCycleAdCount else FirebaseWrapper.lockScreenCycleAdCount).toInt())
    }

    // Preloads ads, then switches to the next one after [delay] ms until the cycle count runs out.
    suspend fun switchAdAfterDelay(delay: Long) {
        loadAds(wrapperListener())
        // Ads are loaded before this check, so the store is filled even on the last cycle. With a
        // counter of 3, the first display brings it to 2 and the second to 1, and both switch. The
        // third display reaches 0 and stops, so three ads are shown per rotation.
        if (cycleAdCount.decrementAndGet() <= 0) {
            AdmixesLogger.Forest.d("Reached last cycle")
            return
        }

        AdmixesLogger.Forest.tag("AdLd_LS")
            .d("Switching after: " + delay / 1000 + " seconds, current cycle: " + cycleAdCount)
        // The delay is in milliseconds; the log above divides by 1000 and shows whole seconds.
        delay(delay)
        System.currentTimeMillis()
        AdmixesLogger.Forest.tag("AdLd_LS").d("Switching...")
        resume()
    }

    override suspend fun renderAd(wrappedAd: WrappedAd, onAdReady: ((View) -> Unit)?) {
        AdmixesLogger.Forest.d("renderAd: ${wrappedAd.asAdmixesAd()}")
        // Clearing first removes the old view and notifies onAdCleared before currentAd is
        // replaced.
        clearCurrentAd()
        currentAd = wrappedAd
        AdmixesLogger.Forest.tag("AdLd_T").d("loadingTime: ${System.currentTimeMillis() - loadTime.get()} ms")

        // A failed show does not end the rotation; selection starts over through resume.
        if (!showAd(wrappedAd)) {
            AdmixesLogger.Forest.tag("AdLd_LS").d("Resuming after failed show")
            resume()
        }
    }

    override suspend fun clearCurrentAd() {
        super.clearCurrentAd()
        AdmixesLogger.Forest.tag("AdLd_LS").d("Clearing AD")
        // Not joined, so the views may still be attached when this method returns.
        uiScope.launch {
            root?.removeAllViews()
            callback?.onAdCleared()
        }
    }

    /**
     * Returns the lock-screen load size whether or not isChargeScreen is set.
     */
    override fun getMaxItemsToLoadSimultaneously(): Int =
        FirebaseWrapper.lockScreenLoadSize

    override fun onNoAds() {
        uiScope.launch {
            callback?.noAdsAvailable()
        }
    }

    override suspend fun failAd(wrappedAd: WrappedAd, error: AdmixesError) {
        uiScope.launch {
            AdmixesLogger.Forest.tag("AdLd_LS").d("failAd: $wrappedAd [$error]")
            callback?.adSwitchFailed(wrappedAd.asAdmixesAd(), error)
        }
    }

    /**
     * Runs on the UI scope and awaits the result. It returns false for a null lifecycle or a
     * PrepareFailed result, and true for Ready even when its view is null.
     */
    private suspend fun showAd(wrappedAd: WrappedAd) =
        uiScope.async {
            if (lifecycle.get() == null) {
                AdmixesLogger.Forest.tag("AdLd_LS")
                    .e("Couldn't show ad because lifecycle is null")
                return@async false
            }
            val result = wrappedAd.show(null, lifecycle.get()!!, root)
            delay(1L)
            when (result) {
                is AdAvailability.Ready -> {
                    result.view?.let {
                        AdmixesLogger.Forest.tag("AdLd_LS")
                            .e("Attaching ad to root view " + root)
                        root?.addView(it)
                    } ?: run {
                        AdmixesLogger.Forest.tag("AdLd_LS").e("showAd: view is null")
                        return@async true
                    }
                    return@async true
                }

                is AdAvailability.PrepareFailed -> {
                    AdmixesLogger.Forest.tag("AdLd_LS").e("showAd: prepare failed")
                    return@async false
                }
            }
        }.await()

    override fun decommission() {
        super.decommission()
        root?.removeOnAttachStateChangeListener(rootStateListener)
        // Cleared so the next loadViewAd does not decommission again.
        isManagerActive.set(false)
    }

    private fun wrapperListener() = object : WrapperListener {
        override fun onAdViewDisplayed(ad: WrappedAd) {
            AdmixesLogger.Forest.tag("AdLd_LS").d("onAdViewDisplayed: ${ad.asAdmixesAd()}")
            Performance.Ad.adRendered()
            Analytics.adShown(ad.dataWrapper)
            uiScope.launch {
                callback?.adSwitched(ad.asAdmixesAd())
            }
            // The displayed ad's duration sets the time until the next switch. Storing the timer
            // in mainJob lets resume and pause cancel it.
            mainJob = ioScope.launch {
                switchAdAfterDelay(ad.dataWrapper.adDuration())
            }
        }

        override fun onAdViewCompleted(ad: WrappedAd) {

        }

        override fun onAdViewDisplayFailed(ad: WrappedAd, error: AdmixesError) {
            AdmixesLogger.Forest.tag("AdLd_LS").e("onAdViewDisplayFailed: ${ad.asAdmixesAd()} [$error]")
            Analytics.adShowFailed(ad.dataWrapper, error)

            AdmixesLogger.Forest.tag("AdLd_LS").d("Resuming display failed")
            // A display failure starts a new selection right away.
            resume()
        }

        override fun onAdViewClicked(ad: WrappedAd) {
            AdmixesLogger.Forest.tag("Lifecycle").d("onAdViewClicked: ${ad.asAdmixesAd()}")
            Analytics.adClicked(ad.dataWrapper)
            // Each click is recorded against the ad for the per-user click cap.
            UserClicksCapReinforcer.incrementNumberOfClicks(ad)
            uiScope.launch {
                callback?.adClicked(ad.asAdmixesAd())
            }
        }
        override fun onIvtScoreResult(ivtResult: IVTResult) {
            // Like the other callbacks, the IVT result is delivered on the UI scope.
            uiScope.launch {
                callback?.ivtScoreResult(ivtResult)
            }
        }
    }
}
