/*
 * Connects the SDK's adapter contract to IronSource LevelPlay for banner, interstitial and
 * rewarded ads. initialize stores the app key and privacy metadata. loadViewAd checks its inputs
 * and routes by ad type to a loader that suspends until a listener resumes it with a LoadStatus.
 * Each loader runs its load through initIronSourceSdk. showViewAd then hands out the banner layout
 * or asks IronSource to present a ready full-screen ad.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.widget.FrameLayout
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapter
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdSdk
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.IronSourceAdDataWrapper
import com.ironsource.mediationsdk.ISBannerSize
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.IronSourceBannerLayout
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import unnamed.AdPartnersInfo

class IronSourceAdapterCRT(
    sdk: AdmixesAdsSDK,
) : AdMixesAdapter(sdk),
    CoroutineViewAdapter {
    /**
     * These are shared by all adapter instances. appId is rewritten by each initialize call,
     * isInitialized guards the one-time user and privacy setup, and isSDKInitialized is set only
     * from IronSource's init callback.
     */
    companion object {
        private var appId: String? = null
        private val isInitialized = AtomicBoolean(false)
        private val isSDKInitialized = AtomicBoolean(false)
    }

    /**
     * Both are set by loads. bannerLayout holds the banner from the latest banner load and is the
     * first thing showViewAd checks.
     */
    private var _dataWrapper: IronSourceAdDataWrapper? = null
    private var bannerLayout: IronSourceBannerLayout? = null

    override val sdkVersion: String = "7.3.0.1"
    override val adapterVersion: String = "1.0.0"

    private fun rewardedListener(
        adapterListener: AdapterListener?,
        resumer: Continuation<LoadStatus>? = null,
    ): RewardedAdListener =
        RewardedAdListener(
            adapterListener = adapterListener,
            resumer = resumer,
        )

    private fun interstitialListener(
        adapterListener: AdapterListener?,
        resumer: Continuation<LoadStatus>? = null,
    ): InterstitialAdListener =
        InterstitialAdListener(
            adapterListener = adapterListener,
            resumer = resumer,
        )

    override suspend fun initialize(config: Map<String, String?>): Boolean {
        // A missing or null appId falls back to the literal default, so only an explicitly empty
        // value reaches the failure branch below.
        appId = config["appId"] ?: "YOUR_IRONSOURCE_APP_KEY"
        if (appId!!.isEmpty()) {
            AdmixesError.sdkInitializationFailed(AdSdk.IRONSOURCE.title)
            return false
        }

        AdPartnersInfo.setIronSourceAppId(appId)

        // User id and privacy metadata are sent only on the first successful call. For example,
        // doNotSell true is sent as the string "true".
        if (isInitialized.get()) {
            return true
        }
        IronSource.setUserId(sdk.userUuid())
        IronSource.setMetaData("do_not_sell", sdk.config.doNotSell.toString())
        IronSource.setMetaData("is_child_directed", sdk.config.ageRestricted.toString())
        isInitialized.set(true)

        return true
    }

    override suspend fun loadViewAd(
        dataWrapper: AdDataWrapper,
        activity: Activity?,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>?,
        adapterListener: AdapterListener,
        lifecycle: Lifecycle?,
    ): LoadStatus {
        // The cast happens before the try block, so a wrapper of another type throws
        // ClassCastException to the caller instead of returning Failed.
        _dataWrapper = dataWrapper as IronSourceAdDataWrapper
        if (activity == null) {
            return LoadStatus.Failed(AdmixesError.activityNull)
        }

        if (_dataWrapper!!.adUnit == "") {
            return LoadStatus.Failed(AdmixesError.adUnitError)
        }

        if (lifecycle == null) {
            return LoadStatus.Failed(AdmixesError("Lifecycle is null, can't load ironsource"))
        }

        // Adds an observer that relays resume and pause to IronSource, and a new one is added on
        // every load that passes these checks.
        lifecycle.addObserver(ViewLifecycleObserver(activity))

        try {
            // Lock-screen interstitial and rewarded requests fail without loading, and NATIVE is
            // unsupported. For example, BANNER falls to the else branch and loads with the BANNER
            // size.
            return when (dataWrapper.type) {
                AdTypes.NATIVE ->
                    LoadStatus.Failed(
                        AdmixesError.unsupportedFormat(dataWrapper.type.name),
                    )

                AdTypes.INTERSTITIAL ->
                    if (dataWrapper.isLockScreen) {
                        LoadStatus.Failed(
                            AdmixesError.ironSourceInterstitialNotSupported,
                        )
                    } else {
                        loadInterstitialAd(adapterListener, activity)
                    }

                AdTypes.REWARDED ->
                    if (dataWrapper.isLockScreen) {
                        LoadStatus.Failed(AdmixesError.ironSourceRewardedNotSupported)
                    } else {
                        loadRewardedAd(adapterListener, activity)
                    }

                // every other type is loaded as a banner
                else -> loadBannerAd(dataWrapper, adapterListener, activity)
            }
        } catch (e: Exception) {
            AdmixesLogger.e(e)
            return LoadStatus.Failed(AdmixesError.unknownError)
        }
    }

    /**
     * Checked in priority order, so a held banner wins even if a full-screen ad is ready. The
     * interstitial and rewarded checks are SDK-wide, and IronSource presents those ads itself, so
     * Ready carries no view.
     */
    override suspend fun showViewAd(
        activity: Activity?,
        lifecycle: Lifecycle?,
        containerView: FrameLayout?,
    ): AdAvailability =
        when {
            bannerLayout != null -> {
                onMarkAsDisplayed?.invoke()
                AdAvailability.Ready(bannerLayout)
            }

            IronSource.isInterstitialReady() -> {
                IronSource.showInterstitial()
                AdAvailability.Ready(null)
            }

            IronSource.isRewardedVideoAvailable() -> {
                IronSource.showRewardedVideo()
                AdAvailability.Ready(null)
            }

            else -> AdAvailability.PrepareFailed(AdmixesError.nothingToRender)
        }

    /**
     * Resumes with Success at once if a rewarded video is already available, yet still loads after
     * init. The listener's later ready or failed callback then meets an already-resumed
     * continuation through resumeWithCatching.
     */
    private suspend fun loadRewardedAd(
        listener: AdapterListener?,
        activity: Activity?,
    ): LoadStatus =
        suspendCoroutine { continuation ->
            IronSource.setLevelPlayRewardedVideoManualListener(rewardedListener(listener, continuation))
            if (IronSource.isRewardedVideoAvailable()) {
                continuation.resume(LoadStatus.Success)
            }
            initIronSourceSdk(activity) {
                IronSource.loadRewardedVideo()
            }
        }

    private suspend fun loadInterstitialAd(
        listener: AdapterListener?,
        activity: Activity?,
    ): LoadStatus =
        suspendCoroutine { continuation ->
            val isReady = IronSource.isInterstitialReady()
            // When an interstitial is already ready, the listener gets no continuation, so the
            // load started below cannot resume this call a second time.
            IronSource.setLevelPlayInterstitialListener(
                interstitialListener(listener, continuation.takeIf { !isReady }),
            )
            if (isReady) {
                continuation.resume(LoadStatus.Success)
            }
            initIronSourceSdk(activity) {
                IronSource.loadInterstitial()
            }
        }

    private suspend fun loadBannerAd(
        dataWrapper: IronSourceAdDataWrapper,
        adapterListener: AdapterListener,
        activity: Activity?,
    ): LoadStatus =
        suspendCoroutine { continuation ->
            initIronSourceSdk(activity) {
                val bannerListener = BannerAdListener(continuation, adapterListener)

                // When there is no layout or the current one is not yet destroyed, it is destroyed
                // and replaced by a new one sized by getFormat. For example, an MREC request
                // creates a RECTANGLE layout.
                if (bannerLayout == null || !bannerLayout!!.isDestroyed) {
                    IronSource.destroyBanner(bannerLayout)
                    bannerLayout = IronSource.createBanner(activity, getFormat(dataWrapper.type))
                }

                bannerLayout?.let {
                    it.levelPlayBannerListener = bannerListener
                    IronSource.loadBanner(it, dataWrapper.adUnit)
                }
            }
        }

    /**
     * After the base teardown, a layout that is absent or not yet destroyed goes to destroyBanner
     * and the field is cleared, so showViewAd's banner branch no longer matches.
     */
    override fun decomission() {
        super.decomission()
        if (bannerLayout == null || !bannerLayout!!.isDestroyed) {
            IronSource.destroyBanner(bannerLayout)
            bannerLayout = null
        }
    }

    /**
     * Runs isSDKInit at once if IronSource has already finished initializing. Otherwise it starts
     * init for all three ad units and runs isSDKInit from the completion callback. With a null
     * activity nothing runs, but loadViewAd rejects that case first.
     */
    private fun initIronSourceSdk(
        activity: Activity?,
        isSDKInit: () -> Unit,
    ) {
        if (isSDKInitialized.get()) {
            isSDKInit()
            return
        }
        AdmixesLogger.d("IronSource SDK init appID $appId")

        IronSource.setMetaData("is_test_suite", "enable")
        activity?.apply {
            IronSource.init(
                activity,
                appId,
                {
                    isSDKInitialized.set(true)
                    isSDKInit()
                },
                IronSource.AD_UNIT.BANNER,
                IronSource.AD_UNIT.INTERSTITIAL,
                IronSource.AD_UNIT.REWARDED_VIDEO,
            )
        }
    }

    /**
     * Maps types to IronSource sizes: BANNER to BANNER, MREC to RECTANGLE, LARGE to LARGE, and any
     * other banner-routed type to SMART.
     */
    private fun getFormat(adType: AdTypes): ISBannerSize =
        when (adType) {
            AdTypes.BANNER -> {
                ISBannerSize.BANNER
            }

            AdTypes.MREC -> {
                ISBannerSize.RECTANGLE
            }

            AdTypes.LARGE -> {
                ISBannerSize.LARGE
            }

            else -> {
                ISBannerSize.SMART
            }
        }

    /**
     * Pushes the new id to IronSource directly, since initialize sets it only once.
     */
    override fun updateUserId(uuid: String) {
        super.updateUserId(uuid)
        IronSource.setUserId(uuid)
    }
}
