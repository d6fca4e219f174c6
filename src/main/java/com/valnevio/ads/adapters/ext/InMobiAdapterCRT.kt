/*
 * Adapts the InMobi SDK to the AdMixes adapter contract by initializing it, loading banner,
 * interstitial, rewarded or native ads, and then showing or handing back what was loaded. Each
 * load wraps InMobi's callback listeners in a cancellable continuation, so the suspend call
 * returns once a load-success or load-failure callback fires. Loaded objects are kept in instance
 * fields, and showViewAd reads those fields, so loadViewAd has to finish before showViewAd can
 * find anything. decomission clears the fields, while the initialization flag in the companion
 * object is shared by every instance in the process.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapter
import com.valnevio.ads.adapters.ext.repository.InMobiNativeAdListener
import com.valnevio.ads.adapters.ext.repository.InMobiRepository
import com.valnevio.ads.adapters.ext.repository.InMobiRepositoryImpl
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdSdk
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.SimpleViewBinder
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.InMobiAdDataWrapper
import com.inmobi.ads.AdMetaInfo
import com.inmobi.ads.InMobiAdRequestStatus
import com.inmobi.ads.InMobiBanner
import com.inmobi.ads.InMobiInterstitial
import com.inmobi.ads.InMobiNative
import com.inmobi.ads.listeners.BannerAdEventListener
import com.inmobi.ads.listeners.InterstitialAdEventListener
import com.inmobi.ads.listeners.NativeAdEventListener
import com.inmobi.sdk.SdkInitializationListener
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume

class InMobiAdapterCRT(sdk: AdmixesAdsSDK): AdMixesAdapter(sdk),
    CoroutineViewAdapter {

    override val sdkVersion: String
        get() = "22.1.0"
    override val adapterVersion: String
        get() = "1.0.0"
    companion object {
        /**
         * Shared by all adapter instances. It becomes true only in a successful init callback,
         * after which every later initialize call resumes true at once without calling the SDK
         * again.
         */
        internal var isInitialized : AtomicBoolean = AtomicBoolean(false)
    }

    private val inMobiRepository: InMobiRepository = InMobiRepositoryImpl()
    private var mInterstitialAd: InMobiInterstitial? = null
    private var mRewardedAd: InMobiInterstitial? = null
    /**
     * Set by the native load callback to the FrameLayout that the repository builds from the
     * binder. showViewAd hands this view back to the caller.
     */
    var mNativeAdView: FrameLayout? = null
    private var mBannerAd: InMobiBanner? = null
    /**
     * Keeps the last wrapper passed to loadViewAd; the loaders read the ad unit from it.
     */
    private var _dataWrapper: InMobiAdDataWrapper? = null

    /**
     * Resumes with false when accountId is null or empty, without calling the SDK. Otherwise it
     * resumes from the init listener, so the result is not known until the SDK calls back.
     */
    override suspend fun initialize(config: Map<String, String?>): Boolean = suspendCancellableCoroutine { cont ->
        if(isInitialized.get()) {
            cont.resume(true)
        }else {
            val accountId: String? = config["accountId"]
            if (accountId.isNullOrEmpty()) {
                AdmixesError.sdkInitializationFailed(AdSdk.INMOBI.title)
                cont.resume(false)
            } else {
                // The age-restriction setting comes from the SDK-wide config and is applied before
                // init is called.
                inMobiRepository.setIsAgeRestricted(sdk.config.ageRestricted)
                inMobiRepository.init(sdk.context, accountId, null,
                    object : SdkInitializationListener {
                        override fun onInitializationComplete(error: Error?) {
                            if (error == null) {
                                isInitialized.set(true)
                                cont.resume(true)
                            } else {
                                // A failed init leaves the flag false, so the next initialize call
                                // tries the SDK again.
                                isInitialized.set(false)
                                cont.resume(false)
                            }
                        }
                    })
            }
        }
    }
    /**
     * Only the first non-null field is used, checked in this order: banner, native view,
     * interstitial, rewarded. Banner and native return their view for the caller to place.
     * Interstitial and rewarded are shown here and return Ready(null) because there is no view to
     * hand back.
     */
    override suspend fun showViewAd(activity: Activity?, lifecycle: Lifecycle?, containerView: FrameLayout?): AdAvailability {
        return when {
            //Banner ad availability
            mBannerAd != null -> {
                AdAvailability.Ready(mBannerAd)
            }
            mNativeAdView != null -> {
                AdAvailability.Ready(mNativeAdView)
            }
            //Interstitial ad availability
            mInterstitialAd != null -> {
                mInterstitialAd?.let {
                    // If the SDK reports the interstitial as not ready, nothing is shown and the
                    // field stays set, so a later call checks it again.
                    if (inMobiRepository.interstitialIsReady(it)) {
                        inMobiRepository.interstitialShow(it)
                        AdAvailability.Ready(null)
                    } else {
                        AdAvailability.PrepareFailed(AdmixesError.nothingToRender)
                    }
                } ?: AdAvailability.PrepareFailed(AdmixesError.nothingToRender)

            }
            //Rewarded ad availability
            mRewardedAd != null -> {
                mRewardedAd?.let {
                    if (inMobiRepository.interstitialIsReady(it)) {
                        inMobiRepository.interstitialShow(it)
                        AdAvailability.Ready(null)
                    } else {
                        AdAvailability.PrepareFailed(AdmixesError.nothingToRender)
                    }
                } ?: AdAvailability.PrepareFailed(AdmixesError.nothingToRender)

            }
            else -> {
                AdAvailability.PrepareFailed(AdmixesError.nothingToRender)
            }
        }
    }

    /**
     * The cast on the first line sits outside the try, so a wrapper of another type throws to the
     * caller instead of becoming unknownError. A null activity fails before the ad unit is
     * checked.
     */
    override suspend fun loadViewAd(
        dataWrapper: AdDataWrapper,
        activity: Activity?,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>?,
        adapterListener: AdapterListener,
        lifecycle: Lifecycle?
    ): LoadStatus {
        dataWrapper as InMobiAdDataWrapper
        _dataWrapper = dataWrapper
        if (activity == null) {
            return LoadStatus.Failed(AdmixesError.activityNull)
        }
        return try {
            // The ad unit must parse as a Long. For example, "1234567890" passes, while "abc" or
            // "" return adUnitError before any SDK object is created.
            if (_dataWrapper!!.adUnit.isEmpty() || _dataWrapper!!.adUnit.toLongOrNull() == null) {
                return LoadStatus.Failed(AdmixesError.adUnitError)
            }
            when (dataWrapper.type) {
                AdTypes.BANNER -> loadBannerAd(
                    activity,
                    _dataWrapper!!.adUnit.toLong(),
                    adapterListener
                )
                AdTypes.INTERSTITIAL -> {
                    // Interstitials for lock-screen placements are rejected with their own error
                    // and nothing is loaded.
                    if(dataWrapper.isLockScreen){
                        LoadStatus.Failed(AdmixesError.inmobiInterstitialNotSupported)
                    }else {
                        loadInterstitialAd(
                            activity,
                            _dataWrapper!!.adUnit.toLong(),
                            adapterListener
                        )
                    }
                }
                AdTypes.REWARDED -> {
                    // Lock-screen rewarded placements are rejected in the same way as
                    // interstitials.
                    if(dataWrapper.isLockScreen){
                        LoadStatus.Failed(AdmixesError.inmobiRewardedNotSupported)
                    }else {
                        loadRewardedAd(
                            activity,
                            _dataWrapper!!.adUnit.toLong(),
                            adapterListener
                        )
                    }
                }
                AdTypes.NATIVE -> {
                    // Uses the first SimpleViewBinder in the array and ignores binders of any
                    // other type. If there is none, or the array is null or empty, the result is
                    // nativeAdBinderNull.
                    var nativeAdViewBinder: SimpleViewBinder? = null
                    if (!nativeAdViewBinders.isNullOrEmpty()) {
                        synchronized("arraySync") {
                            for (adViewBinder in nativeAdViewBinders) {
                                if (adViewBinder is SimpleViewBinder) {
                                    nativeAdViewBinder = adViewBinder
                                    break
                                }
                            }
                        }
                    }
                    if (nativeAdViewBinder != null) {
                        loadNativeAd(
                            activity,
                            _dataWrapper!!.adUnit.toLong(),
                            nativeAdViewBinder!!,
                            adapterListener
                        )
                    } else {
                        LoadStatus.Failed(AdmixesError.nativeAdBinderNull)
                    }
                }
                else -> LoadStatus.Failed(AdmixesError.notSupportedInMobiType)
            }
        } catch (e: Exception) {
            // Any exception thrown while loading is logged and reported as unknownError instead of
            // propagating.
            AdmixesLogger.e(e)
            LoadStatus.Failed(AdmixesError.unknownError)
        }
    }

    /**
     * Only the banner is destroyed through the SDK. The interstitial, rewarded and native
     * references are simply dropped, which also makes showViewAd return nothing to render.
     */
    override fun decomission() {
        super.decomission()
        mNativeAdView = null
        mInterstitialAd = null
        mRewardedAd = null
        mBannerAd?.destroy()
        mBannerAd = null
    }
    /**
     * Creates the banner, attaches a listener that turns load callbacks into the result, sets
     * layout params, starts the load and stores the banner. Because of this, showViewAd can return
     * the banner once the load reports Success.
     */
    private suspend fun loadBannerAd(
        context: Context,
        inMobiAdUnitId: Long,
        adapterListener: AdapterListener
    ): LoadStatus = suspendCancellableCoroutine { cont ->
        val inMobiBannerAd = inMobiRepository.createInMobiBanner(context, inMobiAdUnitId)
        inMobiRepository.bannerSetListener(inMobiBannerAd, object : BannerAdEventListener() {
            override fun onAdLoadFailed(inMobiBanner: InMobiBanner, status: InMobiAdRequestStatus) {
                val err = AdmixesError.bannerAdLoadFailed
                // The InMobi message and the ordinal of its status code are copied onto the error,
                // so callers can see the SDK's own reason.
                err.specificError = status.message.toString()
                err.specificErrorCode = status.statusCode.ordinal
                // The continuation is resumed once per load; a later refresh's result is not
                // resumed again.
                if (cont.isActive) cont.resume(LoadStatus.Failed(err))
                super.onAdLoadFailed(inMobiBanner, status)
            }

            // Clicks are forwarded to the adapter listener. The other callbacks keep the base
            // behavior by calling super.
            override fun onAdClicked(p0: InMobiBanner, p1: MutableMap<Any, Any>?) {
                adapterListener.onClicked()
                super.onAdClicked(p0, p1)
            }

            override fun onAdLoadSucceeded(
                inMobiBanner: InMobiBanner, pm: AdMetaInfo
            ) {
                if (cont.isActive) cont.resume(LoadStatus.Success)
                super.onAdLoadSucceeded(inMobiBanner, pm)
            }
        })
        inMobiRepository.bannerSetLayoutParams(inMobiBannerAd, context)
        inMobiRepository.bannerLoad(inMobiBannerAd)
        mBannerAd = inMobiBannerAd
    }
    /**
     * The interstitial is first created with an empty listener. The listener that resumes the
     * continuation is attached through interstitialSetListener before interstitialLoad is called.
     */
    private suspend fun loadInterstitialAd(activity: Activity, inMobiAdUnitId: Long, adapterListener: AdapterListener): LoadStatus = suspendCancellableCoroutine { cont ->
        mInterstitialAd = inMobiRepository.createInMobiInterstitial(
            activity,
            inMobiAdUnitId,
            object : InterstitialAdEventListener() {}
        )
        // Only load success and load failure are handled. Clicks and dismissals of the shown
        // interstitial are not passed to the adapter listener.
        inMobiRepository.interstitialSetListener(mInterstitialAd, object : InterstitialAdEventListener() {

            override fun onAdLoadSucceeded(
                inMobiInterstitial: com.inmobi.ads.InMobiInterstitial,
                pm: AdMetaInfo
            ) {
                cont.resume(LoadStatus.Success)
                super.onAdLoadSucceeded(inMobiInterstitial, pm)
            }


            override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
                // Copies the InMobi message and status-code ordinal onto interstitialAdLoadFailed,
                // in the same way as the banner path.
                val err = AdmixesError.interstitialAdLoadFailed
                err.specificError = status.message.toString()
                err.specificErrorCode = status.statusCode.ordinal
                cont.resume(LoadStatus.Failed(err))
                super.onAdLoadFailed(inMobiInterstitial, status)
            }
        })
        inMobiRepository.interstitialLoad(mInterstitialAd)
    }
    /**
     * Follows the same flow as the interstitial loader but stores the result in mRewardedAd and
     * uses the rewarded error. It also reports reward unlock to the adapter listener.
     */
    private suspend fun loadRewardedAd(activity: Activity, inMobiAdUnitId: Long, adapterListener: AdapterListener): LoadStatus = suspendCancellableCoroutine { cont ->
        mRewardedAd = inMobiRepository.createInMobiInterstitial(
            activity,
            inMobiAdUnitId,
            object : InterstitialAdEventListener() {}
        )
        inMobiRepository.interstitialSetListener(mRewardedAd, object : InterstitialAdEventListener() {

            override fun onAdLoadSucceeded(
                inMobiInterstitial: com.inmobi.ads.InMobiInterstitial,
                pm: AdMetaInfo
            ) {
                cont.resume(LoadStatus.Success)
                super.onAdLoadSucceeded(inMobiInterstitial, pm)
            }


            override fun onAdLoadFailed(inMobiInterstitial: InMobiInterstitial, status: InMobiAdRequestStatus) {
                val err = AdmixesError.rewardedAdLoadFailed
                err.specificError = status.message.toString()
                err.specificErrorCode = status.statusCode.ordinal
                cont.resume(LoadStatus.Failed(err))
                super.onAdLoadFailed(inMobiInterstitial, status)
            }
            // Video completion is reported only when the SDK unlocks the reward.
            override fun onAdDismissed(inMobiInterstitial: InMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial)
            }
            override fun onRewardsUnlocked(inMobiInterstitial: InMobiInterstitial, rewards: MutableMap<Any, Any>?) {
                super.onRewardsUnlocked(inMobiInterstitial, rewards)
                // super runs first, and then the adapter listener is told the video completed.
                adapterListener.onVideoCompleted()
            }
        })
        inMobiRepository.interstitialLoad(mRewardedAd)
    }
    /**
     * The repository creates the native object, builds a view from the binder and reports the
     * result through InMobiNativeAdListener instead of the raw InMobi listener.
     */
    private suspend fun loadNativeAd(
        context: Context,
        inMobiAdUnitId: Long,
        nativeAdViewBinder: SimpleViewBinder,
        adapterListener: AdapterListener
    ): LoadStatus = suspendCancellableCoroutine { cont ->
        val inMobiNative = inMobiRepository.createInMobiNative(
            context,
            inMobiAdUnitId,
            object : NativeAdEventListener() {}
        )
        inMobiRepository.nativeSetListener(inMobiNative, context, nativeAdViewBinder, object : InMobiNativeAdListener {
            override fun onAdLoadFailed(inMobiNative: InMobiNative, status: InMobiAdRequestStatus) {
                val err = AdmixesError.nativeAdLoadFailed
                err.specificError = status.message.toString()
                err.specificErrorCode = status.statusCode.ordinal
                cont.resume(LoadStatus.Failed(err))
            }
            // The view is stored before resuming, so showViewAd can see it as soon as loadViewAd
            // returns Success.
            override fun onAdLoadSucceeded(content: FrameLayout) {
                mNativeAdView = content
                cont.resume(LoadStatus.Success)
            }
            // Native clicks are forwarded to the adapter listener.
            override fun onAdClicked() { adapterListener.onClicked() }
        })
        inMobiRepository.nativeLoad(inMobiNative)
    }

}
