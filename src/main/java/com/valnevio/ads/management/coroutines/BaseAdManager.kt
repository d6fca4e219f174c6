/*
 * Loads ads for one placement in priority batches and keeps the ones that loaded in loadedAds
 * until a subclass takes them with pickSavedAd. loadAds first drops expired cached ads and only
 * loads when none are left. startLoadingJob then fetches candidate groups from fetchManager,
 * filters them against currentAd and tries the groups in order. performAsyncAdLoading loads every
 * ad of a group at once, each with a timeout, and resolves on the first success or after the last
 * failure. The lifecycle observer and the cancel, decommission and haltEverything methods stop the
 * jobs and release ads; subclasses supply pausing, resuming, rendering and the batch size.
 */
package com.valnevio.ads.management.coroutines

import android.app.Activity
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.ext.LoadStatus
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.analytics.FirebaseWrapper
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.helpers.Utils
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import java.lang.ref.WeakReference
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeout

/**
 * Base log tag; each tag below adds a suffix to it, so LOG_TAG_TIME is "AdLd_T".
 */
const val LOG_TAG = "AdLd"
const val LOG_TAG_TIME = "${LOG_TAG}_T"
const val LOG_TAG_FETCH = "${LOG_TAG}_Fetch"
const val LOG_TAG_INIT = "${LOG_TAG}_SDKInit"
const val LOG_TAG_VIEW = "${LOG_TAG}_View"
const val LOG_TAG_ASYNC = "${LOG_TAG}_Async"
const val LOG_TAG_FIREBASE = "${LOG_TAG}_Fire"
const val LOG_TAG_LIFECYCLE = "${LOG_TAG}_ActLife"

const val PRE_LOG_TAG = "${LOG_TAG}_Pre"
const val LCK_LOG_TAG = "${LOG_TAG}_LS"

abstract class BaseAdManager(val placement: String) {

    /**
     * Held weakly so the manager does not keep the host alive; an empty reference makes loadAd
     * fail with "Lifecycle is null".
     */
    protected var activity: WeakReference<Activity> = WeakReference(null)
    protected var lifecycle: WeakReference<Lifecycle> = WeakReference(null)
    protected var availableAdTypes: List<AdTypes>? = null
    /**
     * Ad being shown; checkEligibility compares candidates against it and clearCurrentAd releases
     * it.
     */
    internal var currentAd: WrappedAd? = null
    /**
     * Loaded ads waiting to be shown, oldest first. Code reads or changes it while holding the
     * list's own monitor, and loadAds swaps in a new list.
     */
    internal var loadedAds: MutableList<WrappedAd> = Collections.synchronizedList(mutableListOf<WrappedAd>())

    protected var nativeAdViewBinders: Array<NativeAdViewBinderBase>? = null

    internal val fetchManager by lazy { AdMixesFetchManagerCRT(placement) }

    /**
     * mainJob is cancelled and joined by cancel, while showJob is only cancelled there. loadJob is
     * joined before each new load and cancelled by haltEverything.
     */
    internal var showJob: Job? = null
    internal var finishJob: Job? = null
    internal var loadJob: Job? = null
    internal var mainJob: Job? = null


    /**
     * Plain scopes owned by the manager; cancel, decommission and haltEverything stop the stored
     * jobs but never these scopes.
     */
    internal val ioScope by lazy { CoroutineScope(Dispatchers.IO) }
    internal val uiScope by lazy { CoroutineScope(Dispatchers.Main) }

    /**
     * Maps host events onto the subclass pause and resume. ON_DESTROY tears the manager down, and
     * decommission and haltEverything remove this observer again.
     */
    internal var lifecycleListener = LifecycleEventObserver { _, event ->
        AdmixesLogger.Forest.tag("AdLd_ActLife").apply {
            when (event) {
                Lifecycle.Event.ON_PAUSE -> {
                    d("OnPause")
                    pause()
                }
                Lifecycle.Event.ON_RESUME -> {
                    d("OnResume")
                    resume()
                }
                Lifecycle.Event.ON_DESTROY -> {
                    d("onDestroy")
                    decommission()

                    // Decommissioning alone keeps currentAd; the remote flag decides whether the
                    // destroyed host also releases it.
                    if (FirebaseWrapper.shouldClearAdOnActivityLifecycle()) {
                        uiScope.launch {
                            clearCurrentAd()
                        }
                    }
                }
                else -> d("Not doing anything, lifecycle $event")
            }

        }
    }

    /**
     * Releases currentAd from the main dispatcher and clears the field only after that coroutine
     * ends. WrappedAd.decomission launches its own teardown, so that teardown may still be pending
     * here.
     */
    protected open suspend fun clearCurrentAd() {
        AdmixesLogger.Forest.tag("AdLd").d("clearCurrentAd ${currentAd?.asAdmixesAd()}")
        uiScope.launch {
            currentAd?.decomission()
        }.join()
        currentAd = null
    }


    /**
     * Must run before loading, since loadAd needs the lifecycle reference and fetchManager needs
     * the allowed types.
     */
    internal fun init(availableTypes: List<AdTypes>? = null, activity: Activity?, lifecycle: Lifecycle?) {
        this.activity = WeakReference(activity)
        this.lifecycle = WeakReference(lifecycle)
        availableAdTypes = availableTypes
        fetchManager.init(availableTypes)
    }


    private suspend fun fetchAd(): List<List<AdDataWrapper>>? {
        AdmixesLogger.Forest.d("Starting fetch ad Manager")
        val context = AdmixesAdsSDK.getInstance().context
        // Returns groups of candidates, or null; the group size limit comes from the subclass.
        return fetchManager.fetchAd(context, getMaxItemsToLoadSimultaneously())
    }

    /**
     * Removes expired ads, reporting and decommissioning each, then takes the first remaining ad
     * out of the list. Because saveAd appends, this is the oldest valid ad. Returns null when
     * nothing valid is cached.
     */
    internal fun pickSavedAd(): WrappedAd? {
        synchronized(loadedAds) {

            AdmixesLogger.Forest.tag("AdLd").d("loadedAds size: ${loadedAds.size}")

            val iterator = loadedAds.iterator()
            while(iterator.hasNext()) {
                val ad = iterator.next()
                if(ad.hasExpired()) {
                    AdmixesLogger.Forest.tag("AdLd").d("Ad expired: ${ad.dataWrapper.adSdk}")
                    Analytics.adExpired(ad.dataWrapper)
                    ad.decomission()
                    iterator.remove()
                }
            }

            return loadedAds.firstOrNull()?.let {
                AdmixesLogger.Forest.tag("AdLd").d("Returning saved loaded ad :${it.dataWrapper.adSdk}")
                loadedAds.remove(it)
                it
            }
        }

    }

    /**
     * Waits for any running load, then purges expired ads. If at least one valid ad remains, no
     * load starts. For example, with two cached ads where one expired, the expired one is
     * decommissioned and the other keeps the cache filled.
     */
    internal suspend fun loadAds(wrapperListener: WrapperListener) {
        loadJob?.join()
        synchronized(loadedAds) {

            loadedAds.filter {
                it.hasExpired()
            }.also {
                it.forEach { expiredAd ->
                    AdmixesLogger.Forest.tag("AdLd_Async").d("Ad: ${expiredAd.dataWrapper.adSdk} has Expired after ${expiredAd.dataWrapper.cacheTime} seconds")
                    expiredAd.decomission()
                    Analytics.adExpired(expiredAd.dataWrapper)
                }
            }
            loadedAds = loadedAds.filter {
                !it.hasExpired()
            }.toMutableList()

            if (loadedAds.any()) {
                AdmixesLogger.Forest.tag("AdLd_Async").d("There are Loaded ads: ${loadedAds.size}")
                return
            }
        }

        AdmixesLogger.Forest.tag("AdLd_Async").d("Loading new ads")
        startLoadingJob(wrapperListener)
    }


    /**
     * Suspends the caller until the launched loadJob resumes the continuation. loadJob is stored
     * so the next loadAds call can join it.
     */
    private suspend fun startLoadingJob(wrapperListener: WrapperListener) {
        AdmixesLogger.Forest.tag("AdLd").d("Load job started")

        suspendCancellableCoroutine<Unit> { cont ->

            loadJob = ioScope.launch {

                val adsToLoad = fetchAd()
                    ?.map { adGroup ->
                        adGroup
                            .filter {
                                checkEligibility(it)
                            }
                    }

                // Only the outer list is checked here. A group whose ads all failed
                // checkEligibility stays in the list and later resolves to false at once.
                if (adsToLoad.isNullOrEmpty()) {
                    AdmixesLogger.Forest.tag("AdLd_Async").d("Skipping loading of an ad, all are null")
                    onNoAds()
                    cont.resume(Unit)
                    return@launch
                }

                var wasSuccessful = false

                // Batches are tried in order until one of them yields a loaded ad
                for (fetchedAds in adsToLoad) {
                    val loadedAd = performAsyncAdLoading(fetchedAds, wrapperListener, this)

                    if (loadedAd) {
                        wasSuccessful = true
                        break
                    }

                    // Reported priority is that of the group's first ad, or -1 for an empty group.
                    val priority = fetchedAds.firstOrNull()?.priority ?: -1
                    Analytics.onBatchFailedToLoad(priority)
                }

                if (wasSuccessful) {
                    cont.resume(Unit)
                    return@launch
                }

                AdmixesLogger.Forest.tag("AdLd_Async").d("No ad was loaded")
                Analytics.onAllAdsFailedToLoad(placement)

                cont.resume(Unit)
            }
        }
    }


    /**
     * Launches one load per ad in the given scope, which is loadJob's, so cancelling loadJob
     * cancels them too. The first success resumes true, and any ad that also loads later is saved
     * as well. failMaxCounter counts down failures and timeouts: with three ads that all fail it
     * goes 2, 1, 0, and zero resumes false. Since several coroutines may resume, every resume goes
     * through Utils.resumeWithCatching.
     */
    private suspend fun performAsyncAdLoading(
        fetchedAds: List<AdDataWrapper>,
        wrapperListener: WrapperListener,
        scope: CoroutineScope
    ): Boolean = suspendCancellableCoroutine { cont ->

        val failMaxCounter = AtomicInteger(fetchedAds.count())
        if (fetchedAds.isEmpty()) {
            Utils.resumeWithCatching(cont, false)
            return@suspendCancellableCoroutine
        }

        fetchedAds
            .forEachIndexed { index, adDataWrapper ->


                AdmixesLogger.Forest.tag("AdLd_Async").d("Ad $index to load: ${adDataWrapper.adSdk}")
                scope.launch {

                    try {
                        withTimeout(FirebaseWrapper.adLoadingTimeout) {
                            val loadStatus = loadAd(adDataWrapper, wrapperListener, this)
                            if (loadStatus is LoadStatus.Failed) {

                                Analytics.adLoadFailed(adDataWrapper, loadStatus)

                                val counter= failMaxCounter.decrementAndGet()

                                if (counter == 0) {
                                    Utils.resumeWithCatching(cont, false)
                                    return@withTimeout
                                }

                            } else {
                                // loadAd always attaches the WrappedAd to the status, so a
                                // non-failed status carries the loaded ad.
                                saveAd(loadStatus.wrapper!!)
                                Utils.resumeWithCatching(cont, true)
                                return@withTimeout
                            }
                        }
                    } catch (e: TimeoutCancellationException) {

                        // A timeout counts as a failure and uses the same countdown as a Failed
                        // status.
                        AdmixesLogger.Forest.tag("AdLd_Async").e("Reached Timeout after ${FirebaseWrapper.adLoadingTimeout} seconds, Ad: ${adDataWrapper.adSdk}, type: ${adDataWrapper.type} ")

                        Analytics.adLoadFailed(adDataWrapper, LoadStatus.Failed(AdmixesError.timeOutLoading))

                        val counter = failMaxCounter.decrementAndGet()
                        if (counter == 0) {
                            Utils.resumeWithCatching(cont, false)
                            return@launch
                        }
                        return@launch
                    }
                }

            }
    }


    private fun splitInBatches(list: List<AdDataWrapper>): List<List<AdDataWrapper>> {
        return list.groupBy {
            it.priority
        }.toList()
            .reversed()
            .map {
                it.second
            }
    }


    /**
     * Appends to the cache and reports the time elapsed since loadTime. That value lives in the
     * companion, is shared by all managers and is not set in this class.
     */
    private fun saveAd(wrappedAd: WrappedAd) {
        synchronized(loadedAds) {
            AdmixesLogger.Forest.tag("AdLd").d("Saving loaded ad ${wrappedAd.dataWrapper.adSdk}")
            loadedAds.add(wrappedAd)
            Analytics.adLoadedSuccessfully(wrappedAd.dataWrapper, System.currentTimeMillis() - loadTime.get())
        }
    }

    internal abstract fun onNoAds()
    internal abstract fun pause()
    internal abstract suspend fun failAd(wrappedAd: WrappedAd, error: AdmixesError)
    internal abstract fun resume(delay: Long = 0)

    internal abstract suspend fun renderAd(
        wrappedAd: WrappedAd,
        onAdReady: ((view: View) -> Unit)? = null
    )

    /**
     * Passed to fetchManager.fetchAd as the largest group size.
     */
    internal abstract fun getMaxItemsToLoadSimultaneously(): Int

    /**
     * Fails at once when the lifecycle reference is empty or the wrapper is paused. Otherwise it
     * builds a WrappedAd for the current activity and loads it. On failure it asks fetchManager to
     * pause the wrapper.
     */
    internal suspend fun loadAd(
        wrapper: AdDataWrapper,
        wrapperListener: WrapperListener,
        scope: CoroutineScope
    ): LoadStatus {

        if (lifecycle.get() == null) {
            AdmixesLogger.Forest.tag("AdLd_Async").e("Lifecycle is null")
            return LoadStatus.Failed(AdmixesError("Lifecycle is null"))
        }

        if (wrapper.isPaused()) {
            AdmixesLogger.Forest.tag("AdLd_Async").e("Ad: ${wrapper.adSdk}, type: ${wrapper.type} is paused, skipping loading")
            return LoadStatus.Failed(AdmixesError.nativeAdLoadIsOnTimeout)
        }

        Analytics.adRequested(wrapper)

        val wrappedAd = WrappedAd(wrapper, activity.get())

        val loadStatus = wrappedAd.load(wrapperListener, nativeAdViewBinders, isLockscreen, scope, lifecycle.get())
        loadStatus.wrapper = wrappedAd

        if (loadStatus is LoadStatus.Failed) {
            fetchManager.pauseAd(wrapper)
            AdmixesLogger.Forest.tag("AdLd_Async").e("Ad: ${loadStatus.wrapper!!.dataWrapper.adSdk}, type: ${loadStatus.wrapper!!.dataWrapper.type} load failed : ${loadStatus.error}")

        } else {
            AdmixesLogger.Forest.tag("AdLd_Async").d("Ad: ${loadStatus.wrapper!!.dataWrapper.adSdk}, type: ${loadStatus.wrapper!!.dataWrapper.type} loaded successfully")
        }
        return loadStatus

    }


    /**
     * Runs on the IO scope in this order: cancel mainJob and wait for it, cancel showJob without
     * waiting, then run onCancel. The launched job is kept in finishJob.
     */
    internal fun cancel(onCancel: (suspend () -> Unit)?) {
        finishJob = ioScope.launch {
            mainJob?.cancelAndJoin()
            showJob?.cancel()
            onCancel?.invoke()
        }
    }

    /**
     * Observer removal happens on the main dispatcher, which androidx Lifecycle requires for
     * removeObserver.
     */
    internal open fun decommission() {
        cancel {
            AdmixesLogger.Forest.tag("AdLd").d("decommissioning all ads")
            uiScope.launch {
                lifecycle.get()?.removeObserver(lifecycleListener)
                fetchManager.decommission()
            }.join()
        }
    }


    /**
     * Goes further than decommission. It also stops loading, decommissions and empties every
     * cached ad, and releases currentAd.
     */
    internal open fun haltEverything() {
        cancel {
            loadJob?.cancelAndJoin()

            uiScope.launch {
                synchronized(loadedAds) {
                    loadedAds.forEach {
                        it.decomission()
                    }
                    loadedAds.clear()
                }

                AdmixesLogger.Forest.tag("AdLd").e("Halting all operations")

                clearCurrentAd()

                lifecycle.get()?.removeObserver(lifecycleListener)
                fetchManager.decommission()
            }.join()
        }
    }


    /**
     * An ad of a different class or type is always allowed. Only a same-class, same-type pair
     * depends on canLoadAnother.
     */
    private fun canLoadAnotherOne(adDataWrapper: AdDataWrapper, against: AdDataWrapper): Boolean {
        if (adDataWrapper::class.java != against::class.java) {
            return true
        }

        if (adDataWrapper.type != against.type) {
            return true
        }

        return adDataWrapper.canLoadAnother()
    }

    /**
     * With no ad showing, every candidate is eligible.
     */
    private fun checkEligibility(adDataWrapper: AdDataWrapper): Boolean {
        currentAd?.dataWrapper?.let {
            val canLoadAnotherOne = canLoadAnotherOne(it, adDataWrapper)
            if (!canLoadAnotherOne) {
               return false
            }

            return true
        }


        return true
    }

    /**
     * Forwarded to WrappedAd.load, which stores it on the data wrapper; the lockscreen subclass
     * returns true.
     */
    internal open val isLockscreen: Boolean
        get() = false

    companion object {
        val loadTime = AtomicLong(0L)
    }

}
