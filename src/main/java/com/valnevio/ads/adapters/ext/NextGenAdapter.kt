/*
 * Loads ads through the Google Mobile Ads SDK and later renders or shows them for the
 * AdmixesAdsSDK pipeline. loadViewAd records the data wrapper and listener, then picks a loader
 * from the ad type. Each loader suspends until the SDK callback resumes it and keeps the loaded ad
 * in a field of this adapter. showViewAd reads those fields in a fixed priority order and renders
 * or shows the first one present, so a successful load has to come before a show. decomission
 * destroys every held ad and clears the fields.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapter
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.IconAdLocation
import com.valnevio.ads.models.IconAdViewBinder
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.NextGenViewBinder
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.AdmobAdDataWrapper
import com.google.android.libraries.ads.mobile.sdk.MobileAds
import com.google.android.libraries.ads.mobile.sdk.appopen.AppOpenAd
import com.google.android.libraries.ads.mobile.sdk.banner.AdSize
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAd
import com.google.android.libraries.ads.mobile.sdk.banner.BannerAdRequest
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesPlacement
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest
import com.google.android.libraries.ads.mobile.sdk.common.Correlator
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAd
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdPlacement
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdRequest
import com.google.android.libraries.ads.mobile.sdk.iconad.IconAdView
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.libraries.ads.mobile.sdk.nativead.MediaView
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAd
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoader
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdLoaderCallback
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdRequest
import com.google.android.libraries.ads.mobile.sdk.nativead.NativeAdView
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd
import com.google.android.libraries.ads.mobile.sdk.rewarded.ServerSideVerificationOptions
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * One instance holds at most one banner, native, rewarded-interstitial, rewarded and app-open ad,
 * plus a list of icon ads; which one showViewAd shows depends on which fields are set.
 */
class NextGenAdapter(sdk: AdmixesAdsSDK) : AdMixesAdapter(sdk), CoroutineViewAdapter {

    companion object {
        /**
         * Lives in the companion, so one flag is shared by all adapter instances; initialize reads
         * it to skip repeated SDK setup but does not set it.
         */
        internal var isInitialized: AtomicBoolean = AtomicBoolean(false)
    }

    /**
     * Assigned at the start of every loadViewAd call; reading it before the first load throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dataWrapper: AdmobAdDataWrapper
    /**
     * Replaced on every load, so show paths and event callbacks report to the listener of the most
     * recent load.
     */
    internal var listener: AdapterListener? = null

    private var mNativeAd: NativeAd? = null
    /**
     * Saved by loadNativeAd so that showViewAd can inflate and bind the native layout later, after
     * the load has returned.
     */
    private var mNativeViewBinder: NextGenViewBinder? = null

    /**
     * The INTERSTITIAL type is loaded in the rewarded-interstitial format, so this field holds
     * that SDK type.
     */
    internal var mInterstitialAd: RewardedInterstitialAd? = null
    internal var mRewardedAd: RewardedAd? = null

    private var mBannerAd: BannerAd? = null

    private var mIconAdViewBinder: IconAdViewBinder? = null
    internal var appOpenAd: AppOpenAd? = null
    /**
     * Replaced as a whole only when a batch load yields at least one icon ad; a batch in which
     * every load fails leaves the previous list untouched.
     */
    private val iconAdList = mutableListOf<IconAd>()

    override val sdkVersion: String = "0.10.0"

    override val adapterVersion: String = "2.1.13-nextgen-RC2"

    /**
     * The appId check comes before the flag check, so a config without "appId" returns false even
     * when the SDK is already initialized.
     */
    override suspend fun initialize(config: Map<String, String?>): Boolean {
        val appId = config["appId"] ?: return false

        if (isInitialized.get()) return true

        val initConfig = InitializationConfig.Builder(appId).build()

        // suspendCoroutine is not cancellable: the caller stays suspended until
        // InitializationCallback resumes the continuation with the Boolean result.
        return suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                MobileAds.initialize(
                    sdk.context,
                    initConfig,
                    InitializationCallback(continuation)
                )
            }
        }
    }

    /**
     * Returns the load outcome once the SDK callback has fired; any ad it loads stays in this
     * adapter for showViewAd.
     */
    override suspend fun loadViewAd(
        dataWrapper: AdDataWrapper,
        activity: Activity?,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>?,
        adapterListener: AdapterListener,
        lifecycle: Lifecycle?
    ): LoadStatus {
        // The cast runs before the try block, so a wrapper of another type throws
        // ClassCastException to the caller instead of becoming unknownError; it also smart-casts
        // the parameter for the rest of the method.
        dataWrapper as AdmobAdDataWrapper
        this.dataWrapper = dataWrapper
        listener = adapterListener

        // An empty ad unit fails at once, with no SDK request made.
        if (dataWrapper.adUnit == "") {
            return LoadStatus.Failed(AdmixesError.adUnitError)
        }

        // Only exceptions thrown while a request is built or started end up here; SDK load errors
        // come back as LoadStatus.Failed from the loaders.
        try {
            when (dataWrapper.type) {
                AdTypes.INTERSTITIAL -> {
                    // Lock-screen placements are rejected for this format before any request; the
                    // rewarded branch below applies the same rule.
                    if (dataWrapper.isLockScreen) {
                        return LoadStatus.Failed(AdmixesError.admobInterstitialNotSupported)
                    }
                    return loadInterstitialAd(this.dataWrapper.adUnit)
                }

                AdTypes.NATIVE -> {
                    // Takes the first NextGenViewBinder in the array; a null array or no matching
                    // binder gives nativeAdLayoutAbsent. The lock is a string literal, which the
                    // JVM interns, so this branch and the icon branch share one monitor.
                    val nextGenViewBinder = synchronized("arraySync") {
                        nativeAdViewBinders?.filterIsInstance<NextGenViewBinder>()?.firstOrNull()
                    } ?: return LoadStatus.Failed(AdmixesError.nativeAdLayoutAbsent)
                    return loadNativeAd(this.dataWrapper.adUnit, nextGenViewBinder, adapterListener)
                }

                AdTypes.REWARDED -> {
                    if (dataWrapper.isLockScreen) {
                        return LoadStatus.Failed(AdmixesError.admobRewardedNotSupported)
                    }
                    return loadRewardedAd(this.dataWrapper.adUnit)
                }

                AdTypes.APPOPEN -> {
                    return loadAppOpenAd(this.dataWrapper.adUnit)
                }

                AdTypes.ICON -> {
                    val iconAdViewBinder = synchronized("arraySync") {
                        nativeAdViewBinders?.filterIsInstance<IconAdViewBinder>()?.firstOrNull()
                    } ?: return LoadStatus.Failed(AdmixesError.nativeAdLayoutAbsent)
                    // This many icon ads are requested in parallel as one batch.
                    val iconNumber = this.dataWrapper.iconAdNumber
                    return loadMultipleIconAds(iconNumber, this.dataWrapper.adUnit, iconAdViewBinder)
                }

                else -> {
                    // Every other type is treated as a banner; a type with no AdSize mapping gives
                    // null, which loadBannerAd turns into notSupportedAdMobType.
                    val size: AdSize? = getFormat(dataWrapper.type)
                    return loadBannerAd(size, this.dataWrapper.adUnit, adapterListener)
                }
            }
        } catch (e: Exception) {
            AdmixesLogger.e(e)
            return LoadStatus.Failed(AdmixesError.unknownError)
        }
    }

    /**
     * Suspends until BannerAd.load reports back. On success the event callback is attached before
     * the ad is stored. On failure mBannerAd is cleared and the SDK message and code are copied
     * into the returned error.
     */
    private suspend fun loadBannerAd(
        adSize: AdSize?,
        adUnit: String,
        adapterListener: AdapterListener
    ): LoadStatus = suspendCancellableCoroutine { cont ->
        if (adSize == null) {
            // The early return keeps BannerAd.load from running after the continuation has already
            // been resumed; a second resume would throw IllegalStateException.
            cont.resume(LoadStatus.Failed(AdmixesError.notSupportedAdMobType))
            return@suspendCancellableCoroutine
        }

        val bannerAdRequest = BannerAdRequest.Builder(adUnit, adSize).build()

        BannerAd.load(bannerAdRequest, object : AdLoadCallback<BannerAd> {
            override fun onAdLoaded(ad: BannerAd) {
                ad.adEventCallback = BannerAdCallback(adapterListener)
                mBannerAd = ad
                cont.resume(LoadStatus.Success)
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                super.onAdFailedToLoad(adError)
                mBannerAd = null

                val error = AdmixesError.bannerAdLoadFailed
                error.specificError = adError.message
                error.specificErrorCode = adError.code.value

                cont.resume(LoadStatus.Failed(error))
            }
        })
    }

    /**
     * The binder is stored before the request so showViewAd can use it once the load succeeds. The
     * request asks only for the NATIVE ad type. A failure also carries the binder's abTestVariant
     * in the result.
     */
    private suspend fun loadNativeAd(
        adUnit: String,
        nativeAdViewBinder: NextGenViewBinder,
        adapterListener: AdapterListener
    ) = suspendCancellableCoroutine<LoadStatus> { cont ->
        mNativeViewBinder = nativeAdViewBinder

        val nativeAdRequest =
            NativeAdRequest.Builder(adUnit, listOf(NativeAd.NativeAdType.NATIVE)).build()

        NativeAdLoader.load(nativeAdRequest, object : NativeAdLoaderCallback {
            override fun onNativeAdLoaded(ad: NativeAd) {
                // Logs the response id and mediation extras of the native ad still held in
                // mNativeAd before it is replaced by the new one; any exception in logging is
                // swallowed so the load result is unaffected.
                mNativeAd?.responseInfo?.let {
                    try {
                    AdmixesLogger.tag("NATIVE_RESPONSE")
                        .w("Response [${it.responseId} \nextras: (${it.responseExtras.getString("mediation_group_name")} - ${it.responseExtras.getString("mediation_ab_test_name")} - ${it.responseExtras.getString("mediation_ab_test_variant")})]")}
                        catch (e: Throwable) {

                    }
                }

                // The callback is attached before the ad is stored, so events raised after storing
                // reach the listener.
                ad.adEventCallback = NativeAdCallback(adapterListener)
                mNativeAd = ad
                cont.resume(LoadStatus.Success)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                AdmixesLogger.d("native ad failed to loaded: ${error.message}, Code: [${error.code.value}]")
                super.onAdFailedToLoad(error)
                mNativeAd = null

                val admixesError = AdmixesError.nativeAdLoadFailed
                admixesError.specificError = error.message
                admixesError.specificErrorCode = error.code.value

                // The A/B variant travels with the failure so the caller can attribute it; the
                // success path returns no variant.
                val abValue = nativeAdViewBinder.abTestVariant
                cont.resume(LoadStatus.Failed(admixesError, abValue))
            }
        })
    }

    /**
     * No event callback is attached here; showAppOpenAd attaches one right before showing.
     */
    private suspend fun loadAppOpenAd(
        adUnit: String,
    ) = suspendCancellableCoroutine<LoadStatus> { cont ->
        val request = AdRequest.Builder(adUnit).build()

        AppOpenAd.load(request, object : AdLoadCallback<AppOpenAd> {
            override fun onAdLoaded(ad: AppOpenAd) {
                appOpenAd = ad
                cont.resume(LoadStatus.Success)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                val admixesError = AdmixesError.appOpenFailedToLoad
                admixesError.specificError = error.message
                admixesError.specificErrorCode = error.code.value

                cont.resume(LoadStatus.Failed(admixesError))
            }
        })
    }

    /**
     * Each call without a correlator argument gets a fresh one; loadMultipleIconAds passes one
     * value to every request in its batch. IconAdLoadCallback resumes the continuation with an
     * IconAdResponse rather than a LoadStatus.
     */
    private suspend fun loadIconAd(
        adUnit: String,
        iconAdViewBinder: IconAdViewBinder,
        correlator: String = Correlator.generateCorrelator()
    ): IconAdResponse {
        mIconAdViewBinder = iconAdViewBinder

        return suspendCancellableCoroutine { cont ->
            val builder = IconAdRequest.Builder(adUnit)
                .setCorrelator(correlator)
                .setAdChoicesPlacement(AdChoicesPlacement.TOP_LEFT)

            val request = builder.setIconAdPlacement(
                when (iconAdViewBinder.location) {
                    IconAdLocation.HOME -> IconAdPlacement.HOME
                    IconAdLocation.LOCKSCREEN -> IconAdPlacement.LOCKSCREEN
                }
            ).build()

            IconAd.load(request, IconAdLoadCallback(cont))
        }
    }

    /**
     * Loads the rewarded-interstitial format for the INTERSTITIAL type; the ad is stored only on
     * success, and a failure leaves the field unchanged.
     */
    private suspend fun loadInterstitialAd(
        adUnit: String
    ) = suspendCancellableCoroutine<LoadStatus> { cont ->
        val request = AdRequest.Builder(adUnit).build()

        RewardedInterstitialAd.load(request, object : AdLoadCallback<RewardedInterstitialAd> {
            override fun onAdLoaded(ad: RewardedInterstitialAd) {
                mInterstitialAd = ad
                cont.resume(LoadStatus.Success)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                val admixesError = AdmixesError.interstitialAdLoadFailed
                admixesError.specificError = error.message
                admixesError.specificErrorCode = error.code.value

                cont.resume(LoadStatus.Failed(admixesError))
            }
        })
    }

    /**
     * On success, server-side verification options built from sdk.userUuid() are attached before
     * success is reported.
     */
    private suspend fun loadRewardedAd(
        adUnit: String
    ) = suspendCancellableCoroutine<LoadStatus> { cont ->
        val request = AdRequest.Builder(adUnit).build()

        RewardedAd.load(request, object : AdLoadCallback<RewardedAd> {
            override fun onAdLoaded(ad: RewardedAd) {
                mRewardedAd = ad
                mRewardedAd?.setServerSideVerificationOptions(
                    ServerSideVerificationOptions(
                        sdk.userUuid(),
                        ""
                    )
                )

                cont.resume(LoadStatus.Success)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                val admixesError = AdmixesError.rewardedAdLoadFailed
                admixesError.specificError = error.message
                admixesError.specificErrorCode = error.code.value

                cont.resume(LoadStatus.Failed(admixesError))
            }
        })
    }

    /**
     * The first non-null ad field in the order banner, native, rewarded, interstitial, app open,
     * then icons, is used; for example, with both mBannerAd and mNativeAd set, only the banner
     * view is returned. A null activity fails before any field is checked.
     */
    override suspend fun showViewAd(
        activity: Activity?,
        lifecycle: Lifecycle?,
        containerView: FrameLayout?
    ): AdAvailability {
        if (activity == null) return AdAvailability.PrepareFailed(AdmixesError.activityNull)

        return when {
            mBannerAd != null -> {
                // The banner view is created for this activity; onDisplayed is not called here.
                AdAvailability.Ready(mBannerAd?.getView(activity))
            }

            mNativeAd != null -> {
                if (mNativeViewBinder == null) {
                    return AdAvailability.PrepareFailed(AdmixesError("NativeViewBinder is null!"))
                }

                // With a caller-supplied container the native view goes into it and Ready carries
                // null; with none, a new FrameLayout is built and returned inside Ready.
                val container: FrameLayout = containerView ?: FrameLayout(activity)
                prepareNativeAdview(container, mNativeViewBinder!!)

                val response =
                    AdAvailability.Ready(
                        if (containerView != null) null else container
                    )
                // The native path calls onDisplayed as soon as its view is built.
                listener?.onDisplayed()
                response
            }

            // The full-screen formats return Ready(null) right after show starts; later outcomes
            // reach the listener through the event callbacks set in each show method.
            mRewardedAd != null -> showRewardedVideo(activity, listener)
            mInterstitialAd != null -> showInterstitial(activity, listener)
            appOpenAd != null -> showAppOpenAd(activity, listener)

            iconAdList.isNotEmpty() -> {
                if (mIconAdViewBinder == null) {
                    return AdAvailability.PrepareFailed(AdmixesError("IconAdViewBinder is null!"))
                }


                // Same container rule as the native path: showIconAdViews returns Ready(null), and
                // that is replaced by the new FrameLayout only when the caller passed no
                // container.
                val container: FrameLayout = containerView ?: FrameLayout(activity)
                val response = showIconAdViews(container, mIconAdViewBinder!!)

                when {
                    response is AdAvailability.Ready && containerView == null -> AdAvailability.Ready(
                        container
                    )

                    else -> response
                }
            }

            else -> AdAvailability.PrepareFailed(AdmixesError.nothingToRender)
        }
    }

    /**
     * Starts number async loads, each in its own IO scope and not as children of the caller, so
     * cancelling the caller does not cancel them. Results are awaited in start order. Example:
     * with number 3, two successes and one failure, the list holds the two ads and Success is
     * returned; if all three fail, the first failure's error is returned.
     */
    private suspend fun loadMultipleIconAds(
        number: Int = 1,
        adUnit: String,
        iconAdViewBinder: IconAdViewBinder
    ): LoadStatus {
        // One correlator shared by the whole batch, so every request in it carries the same value.
        val correlator = Correlator.generateCorrelator()
        val jobs = mutableListOf<Deferred<IconAdResponse>>()

        repeat(number) {
            jobs.add(CoroutineScope(Dispatchers.IO).async {
                loadIconAd(
                    adUnit,
                    iconAdViewBinder,
                    correlator = correlator
                )
            })
        }
        val awaitedJobs = jobs.map { it.await() }

        val successes = awaitedJobs.filterIsInstance<IconAdResponse.Success>().map { it.iconAd }
        val failures = awaitedJobs.filterIsInstance<IconAdResponse.Fail>().map { it.error }

        return when {
            successes.isNotEmpty() -> {
                iconAdList.clear()
                iconAdList.addAll(successes)
                LoadStatus.Success
            }

            else -> LoadStatus.Failed(failures[0] ?: AdmixesError.adNotLoaded)
        }
    }

    /**
     * Inflates the binder's layout, binds the stored native ad and makes the result the
     * container's only child.
     */
    private fun prepareNativeAdview(
        container: FrameLayout,
        nativeAdViewBinder: NextGenViewBinder
    ) {

        // The inflater comes from the container's context, with the SDK context as fallback.
        val inflater: LayoutInflater =
            ((container.context ?: AdmixesAdsSDK.getInstance().context)
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)

        // Inflating with a null root attaches no parent layout params, hence the explicit params
        // below. The layout root must be a NativeAdView, or the cast throws.
        val nativeAdView =
            inflater.inflate(nativeAdViewBinder.nativeAdLayout, null) as NativeAdView

        nativeAdView.layoutParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // Requires mNativeAd to be set; showViewAd calls this only in the branch where it is
        // non-null.
        nativeAdView.setViews(mNativeAd!!, nativeAdViewBinder)

        // Clearing first keeps a reused container from stacking native views across calls.
        container.removeAllViews()
        container.addView(nativeAdView)
    }

    /**
     * Fills the binder's icon group with one view per stored icon ad, then moves the group into
     * the container. Returns Ready(null); showViewAd decides what to hand back.
     */
    private fun showIconAdViews(
        container: FrameLayout, iconAdViewBinder: IconAdViewBinder
    ): AdAvailability {
        val iconAdContainer = iconAdViewBinder.iconViewGroup
            ?: return AdAvailability.PrepareFailed(AdmixesError("Icon ad container is missing"))

        // The group must implement IconAdClearable; when it does not, the cast throws
        // ClassCastException, which is mapped to a PrepareFailed result.
        try {
            (iconAdContainer as IconAdClearable).clearAdViews()
        } catch (e: Exception) {
            return AdAvailability.PrepareFailed(AdmixesError("Viewgroup does not implement IconAdClearable"))
        }

        // map is used for its side effect of adding each view; result has one entry per icon ad,
        // so it is empty only when iconAdList is empty.
        val result = iconAdList.map {
            // Empty lambdas are passed, so display and failure events of each icon ad trigger
            // nothing through them.
            iconAdContainer.addView(prepareIconAdView(container.context, it, iconAdViewBinder, {}, {}))
        }

        if (result.isEmpty()) {
            listener?.onDisplayFailed(AdmixesError.nativeAdDisplayFailed)

            return AdAvailability.PrepareFailed(AdmixesError("Failed to show Icon ads"))
        }

        // A view can have only one parent, and addView throws IllegalStateException otherwise, so
        // the group is detached from its previous parent before it is added here.
        container.removeAllViews()
        (iconAdContainer.parent as? ViewGroup)?.removeView(iconAdContainer)
        container.addView(iconAdContainer)
        listener?.onDisplayed()
        return AdAvailability.Ready(null)
    }

    /**
     * Attaches IconAdEvents to the ad, inflates the binder's icon layout, binds the ad's assets
     * and tags the view with the binder's adTag.
     */
    private fun prepareIconAdView(
        context: Context,
        iconAd: IconAd,
        iconAdViewBinder: IconAdViewBinder,
        onDisplay: () -> Unit,
        onDisplayFailed: (error: AdmixesError) -> Unit
    ): IconAdView {
        iconAd.adEventCallback =
            IconAdEvents(onDisplay, onDisplayFailed, this@NextGenAdapter)

        val inflater: LayoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout root must be an IconAdView, or the cast throws.
        val iconAdView = inflater.inflate(iconAdViewBinder.iconAdLayout, null) as IconAdView

        iconAdView.setViews(iconAd, iconAdViewBinder)

        iconAdView.tag = iconAdViewBinder.adTag
        return iconAdView
    }

    /**
     * The event callback is set before show so show events reach the listener; the reward item is
     * only logged.
     */
    private fun showRewardedVideo(
        activity: Activity,
        adapterListener: AdapterListener?
    ): AdAvailability {
        mRewardedAd?.adEventCallback = RewardedEventCallback(adapterListener, this@NextGenAdapter)
        mRewardedAd?.show(activity) { rewardItem ->
            Log.d("NextGenRewaded", "User rewarded!! : ${rewardItem.amount}")
        }

        return AdAvailability.Ready(null)
    }

    private fun showInterstitial(
        activity: Activity,
        adapterListener: AdapterListener?
    ): AdAvailability {
        // Set before show for the same reason as in showRewardedVideo; the reward from this format
        // is also only logged.
        mInterstitialAd?.adEventCallback =
            InterstitialEventCallback(adapterListener, this@NextGenAdapter)
        mInterstitialAd?.show(activity) { rewardItem ->
            Log.d("NextGenRewaded", "user interstitial rewarded! : ${rewardItem.amount}")
        }

        return AdAvailability.Ready(null)
    }

    private fun showAppOpenAd(activity: Activity, adapterListener: AdapterListener?): AdAvailability {
        // The callback is attached only at show time, since loadAppOpenAd stores the ad without
        // one.
        appOpenAd?.adEventCallback = AppOpenEventCallback(adapterListener, this@NextGenAdapter)
        appOpenAd?.show(activity)

        return AdAvailability.Ready(null)
    }

    /**
     * Maps banner-style types to SDK sizes; for example SMART gives AdSize.FLUID, and INTERSTITIAL
     * gives null.
     */
    private fun getFormat(adType: AdTypes): AdSize? {
        return when (adType) {
            AdTypes.BANNER -> AdSize.BANNER
            AdTypes.MREC -> AdSize.MEDIUM_RECTANGLE
            AdTypes.LARGE -> AdSize.LARGE_BANNER
            AdTypes.SMART -> AdSize.FLUID
            else -> null
        }
    }

    private fun callOnDisplayForNativeAndBanner() {
        // Fires onDisplayed on the Default dispatcher without waiting for it to finish.
        CoroutineScope(Dispatchers.Default).launch {
            listener?.onDisplayed()
        }
    }

    /**
     * Every asset view is looked up by binder id; an id missing from the layout gives null, and
     * the safe calls below skip that asset. The views are registered with the NativeAdView,
     * filled, hidden when the ad lacks that asset, and the ad is registered last together with the
     * media view.
     */
    private fun NativeAdView.setViews(
        nativeAd: NativeAd,
        nativeAdViewBinder: NextGenViewBinder
    ) {
        val nativeAdView = this

        val advertiserView: TextView? = nativeAdView.findViewById(nativeAdViewBinder.advertiserTextId)
        val bodyView: TextView? = nativeAdView.findViewById(nativeAdViewBinder.bodyTextId)
        val callToActionView: Button?  = nativeAdView.findViewById(nativeAdViewBinder.ctaId)
        val headlineView: TextView? =  nativeAdView.findViewById(nativeAdViewBinder.titleId)
        val iconView: ImageView?  = nativeAdView.findViewById(nativeAdViewBinder.iconImageId)
        val storeView: TextView?  = nativeAdView.findViewById(nativeAdViewBinder.storeViewId)
        val priceView: TextView? =  nativeAdView.findViewById(nativeAdViewBinder.priceId)
        val starRatingView: RatingBar?  = nativeAdView.findViewById(nativeAdViewBinder.ratingBar)
        val mediaView: MediaView?  = nativeAdView.findViewById(nativeAdViewBinder.mediaContent)

        nativeAdView.setAdvertiserView(advertiserView)
        nativeAdView.setBodyView(bodyView)
        nativeAdView.setCallToActionView(callToActionView)
        nativeAdView.setHeadlineView(headlineView)
        nativeAdView.setIconView(iconView)
        nativeAdView.setStoreView(storeView)
        nativeAdView.setPriceView(priceView)
        nativeAdView.setStarRatingView(starRatingView)

        advertiserView?.text = nativeAd.advertiser
        bodyView?.text = nativeAd.body
        callToActionView?.text = nativeAd.callToAction
        headlineView?.text = nativeAd.headline
        iconView?.setImageDrawable(nativeAd.icon?.drawable)
        storeView?.text = nativeAd.store
        priceView?.text = nativeAd.price
        // starRating is nullable; when it is null the rating bar keeps its current value and is
        // made invisible below.
        nativeAd.starRating?.toFloat()?.let { starRatingView?.rating = it }

        // Update view visibility
        advertiserView?.visibility = getAssetViewVisibility(nativeAd.advertiser)
        bodyView?.visibility = getAssetViewVisibility(nativeAd.body)
        callToActionView?.visibility = getAssetViewVisibility(nativeAd.callToAction)
        headlineView?.visibility = getAssetViewVisibility(nativeAd.headline)
        iconView?.visibility = getAssetViewVisibility(nativeAd.icon)
        priceView?.visibility = getAssetViewVisibility(nativeAd.price)
        starRatingView?.visibility = getAssetViewVisibility(nativeAd.starRating)
        storeView?.visibility = getAssetViewVisibility(nativeAd.store)

        nativeAdView.registerNativeAd(nativeAd, mediaView)
    }

    /**
     * INVISIBLE keeps the view's layout space, unlike GONE; for example, an ad with no price
     * leaves an empty gap where the price would be.
     */
    private fun getAssetViewVisibility(asset: Any?): Int {
        return if (asset == null) View.INVISIBLE else View.VISIBLE
    }

    /**
     * Binds the four icon-ad asset views the same way as the native binder, but changes no
     * visibility and sets the icon drawable without a null check on the icon itself.
     */
    private fun IconAdView.setViews(
        iconAd: IconAd,
        iconAdViewBinder: IconAdViewBinder
    ) {
        val iconAdView = this

        val callToActionView: Button? = iconAdView.findViewById(iconAdViewBinder.ctaId)
        val headlineView: TextView? = iconAdView.findViewById(iconAdViewBinder.adHeadline)
        val iconView: ImageView? = iconAdView.findViewById(iconAdViewBinder.appIcon)
        val starRatingView: RatingBar? = iconAdView.findViewById(iconAdViewBinder.ratingBar)

        iconAdView.setCallToActionView(callToActionView)
        iconAdView.setHeadlineView(headlineView)
        iconAdView.setIconView(iconView)
        iconAdView.setStarRatingView(starRatingView)

        callToActionView?.text = iconAd.callToAction
        headlineView?.text = iconAd.headline
        iconView?.setImageDrawable(iconAd.icon.drawable)
        iconAd.starRating?.toFloat()?.let { starRatingView?.rating = it }

        iconAdView.registerIconAd(iconAd)
    }

    /**
     * Calls the base decommission first, then destroys each held ad and clears its field; binders
     * and the listener are left as they are.
     */
    override fun decomission() {
        super.decomission()

        mNativeAd?.destroy()
        mNativeAd = null
        mBannerAd?.destroy()
        mBannerAd = null
        mInterstitialAd?.destroy()
        mInterstitialAd = null
        mRewardedAd?.destroy()
        mRewardedAd = null
        appOpenAd?.destroy()
        appOpenAd = null
        // Every icon ad is destroyed before the list is emptied, so none stays alive outside the
        // list.
        iconAdList.forEach { it.destroy() }
        iconAdList.clear()
    }

    /**
     * Result of a single icon load; loadMultipleIconAds splits a batch into Success ads and Fail
     * errors.
     */
    internal sealed class IconAdResponse {
        data class Success(val iconAd: IconAd) : IconAdResponse()
        data class Fail(val error: AdmixesError) : IconAdResponse()
    }
}
