/*
 * Connects the AppLovin MAX SDK to the mediation SDK's adapter contract, and uses coroutines to
 * turn SDK callbacks into suspend results. initialize suspends until the SDK reports that it is
 * ready or that it failed. loadViewAd stores the data wrapper and calls buildAd, which picks an
 * SDK format from the ad type, creates one SDK ad object and suspends until that object's listener
 * resumes with a LoadStatus. showViewAd then checks which ad field is set, in the order
 * interstitial, rewarded, native, banner, and returns the view or container to render. Listeners
 * forward display, click and reward events to the AdapterListener, and cleanNativeAd and
 * decomission release the SDK objects the adapter holds.
 */
package com.valnevio.ads.adapters.ext

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Lifecycle

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapter
import com.valnevio.ads.adapters.helpers.AdSDKInitializationListener
import com.valnevio.ads.adapters.helpers.AppLovinHelper
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.helpers.hide
import com.valnevio.ads.helpers.show
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.AppLovinViewBinder
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.models.wrappers.ApplovinAdDataWrapper
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.mediation.ads.MaxRewardedAd
import com.applovin.mediation.nativeAds.MaxNativeAdListener
import com.applovin.mediation.nativeAds.MaxNativeAdLoader
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder
import com.applovin.sdk.AppLovinPrivacySettings
import com.applovin.sdk.AppLovinSdkUtils

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Holds at most one ad object per format in the fields below. A load for one format never clears
 * the other formats, so when several fields are set, the fixed order in showViewAd decides which
 * one is rendered.
 */
class ApplovinAdAdapterCRT(sdk: AdmixesAdsSDK) : AdMixesAdapter(sdk), CoroutineViewAdapter {
    private var _interstitialAd: MaxInterstitialAd? = null
    private var _rewardedAd: MaxRewardedAd? = null
    private var _bannerAdView: MaxAdView? = null
    private var _nativeAdLoader: MaxNativeAdLoader? = null
    /**
     * Set only by the native listener after a load that delivers a view, and cleared by
     * cleanNativeAd.
     */
    private var _nativeAdView: MaxNativeAdView? = null
    /**
     * The MaxAd behind _nativeAdView, kept so that cleanNativeAd can hand it to the loader's
     * destroy(ad) before destroying the loader itself.
     */
    private var nativeMaxAd: MaxAd? = null
    /**
     * Set by loadViewAd before any check runs. buildAd reads adUnit and type from it, and
     * buildAd's catch block uses it for the network name in the log.
     */
    private var _dataWrapper: ApplovinAdDataWrapper? = null
    /**
     * Copied from the wrapper on each load that reaches buildAd. It decides whether a rewarded ad
     * is shown into a container or full-screen from the activity.
     */
    private var isLockScreen: Boolean = false

    /**
     * The adapter reports fixed strings here; neither value is read from the SDK at runtime.
     */
    override val sdkVersion: String
        get() = "12.1.0"

    override val adapterVersion: String
        get() = "1.0.0"

    /**
     * The continuation is not cancellable, so the caller waits until AppLovinHelper fires one of
     * the two callbacks. It resumes with true on success and false on failure. A config map
     * without "sdkKey" passes null as the key to initSdk.
     */
    override suspend fun initialize(config: Map<String, String?>): Boolean = suspendCoroutine { continuation ->
        val sdkKey = config["sdkKey"]
        AppLovinHelper.initSdk(sdk.context, sdkKey, sdk.userUuid(),
            object : AdSDKInitializationListener{
                override fun onInitialized() {
                    // Apply the privacy settings once the SDK is ready
                    AppLovinPrivacySettings.setHasUserConsent(sdk.config.hasUserConsent, sdk.context)
                    AppLovinPrivacySettings.setDoNotSell(sdk.config.doNotSell, sdk.context)
                    // The continuation is resumed only after both privacy flags are applied, so a
                    // caller that receives true already has consent and do-not-sell set on the
                    // SDK.
                    continuation.resume(true)
                }

                override fun onInitializeFailed() {
                    continuation.resume(false)
                }

            }, AdmixesAdsSDK.isTestMode)
    }

    /**
     * Only logs the id and forwards it to AppLovinHelper; no field of this adapter changes.
     */
    override fun updateUserId(uuid: String) {
        AdmixesLogger.d("Applovin update user Uuid $uuid")
        AppLovinHelper.setApplovinUUID(sdk.context, uuid)
    }

    /**
     * Loads nothing itself; it only inspects the fields that buildAd filled. When no ad object
     * exists, for example before any load has run, it returns PrepareFailed with nothingToRender.
     */
    override suspend fun showViewAd(activity: Activity?, lifecycle: Lifecycle?, containerView: FrameLayout?): AdAvailability {
        var result : AdAvailability
        when {
            // Interstitial path: a null activity gives activityNull. An interstitial that exists
            // but whose isReady is not true gives applovinInterstitialNotReady and is not shown.
            _interstitialAd!=null -> {
                result = if (activity==null) AdAvailability.PrepareFailed(AdmixesError.activityNull)
                else {
                    if (_interstitialAd?.isReady == true) {
                        AdmixesLogger.d("onAdViewShown")
                        // The ad is shown into a new match-parent FrameLayout. That container is
                        // returned inside Ready, and the caller must attach it for the ad to
                        // appear.
                        val interstAdContainer = FrameLayout(activity)
                        interstAdContainer.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        _interstitialAd!!.showAd(interstAdContainer, lifecycle, activity)
                    AdAvailability.Ready(interstAdContainer) } else AdAvailability.PrepareFailed(
                        AdmixesError.applovinInterstitialNotReady
                    )
                }
            }

            _rewardedAd!=null -> {
                result = if (activity==null) AdAvailability.PrepareFailed(AdmixesError.activityNull)
                else if (_rewardedAd?.isReady == true) {
                    AdmixesLogger.d("onAdViewShown")
                    // In lock-screen mode the rewarded ad is shown into a container, as the
                    // interstitial is. Otherwise the SDK shows it from the activity itself, and
                    // Ready carries null, so the caller has no view to attach.
                    if (isLockScreen) {
                        val interstAdContainer = FrameLayout(activity)
                        interstAdContainer.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT
                        )
                        _rewardedAd!!.showAd(interstAdContainer, lifecycle)
                        AdAvailability.Ready(interstAdContainer)
                    } else {
                        _rewardedAd!!.showAd(activity)
                        AdAvailability.Ready(null)
                    }
                } else AdAvailability.PrepareFailed(AdmixesError.applovinRewardedNotReady)
            }

            // The native and banner paths report display by invoking onMarkAsDisplayed. That
            // lambda was set by whichever of createNativeListener or createMrecListener ran last,
            // and it calls adapterListener.onDisplayed. The SDK's own displayed callback is not
            // used for these formats: the native listener does not override it, and the banner
            // listener's version only logs.
            _nativeAdView!=null -> {
                onMarkAsDisplayed?.invoke()
                result = AdAvailability.Ready(_nativeAdView)
            }

            _bannerAdView!=null -> {
                onMarkAsDisplayed?.invoke()
                result = AdAvailability.Ready(_bannerAdView)
            }

            else -> result = AdAvailability.PrepareFailed(AdmixesError.nothingToRender)
        }
        return result
    }

    /**
     * dataWrapper must be an ApplovinAdDataWrapper; any other type makes the cast throw before
     * anything is stored. When the activity is null or the ad unit is empty, the call returns
     * Failed without touching the SDK.
     */
    override suspend fun loadViewAd(
        dataWrapper: AdDataWrapper,
        activity: Activity?,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>?,
        adapterListener: AdapterListener,
        lifecycle: Lifecycle?
    ): LoadStatus {
        val wrapper = dataWrapper as ApplovinAdDataWrapper
        // The wrapper is stored before the checks, so even a call that fails here replaces the
        // wrapper that buildAd and the catch block read later.
        _dataWrapper=wrapper
        return if (activity==null) {
            LoadStatus.Failed(AdmixesError.activityNull)
        } else if (_dataWrapper!!.adUnit == "") {
            LoadStatus.Failed(AdmixesError.adUnitError)
        } else {
            // isLockScreen changes only when the load actually proceeds to buildAd.
            isLockScreen = dataWrapper.isLockScreen
            AdmixesLogger.d("loadViewAd")
            buildAd(activity, nativeAdViewBinders, adapterListener)
        }
    }

    /**
     * Each format path starts an SDK load and returns. The continuation is resumed later from that
     * format's listener with Success or Failed. No cancellation handler is registered, so
     * cancelling the caller does not stop the SDK load. Only exceptions thrown synchronously while
     * the SDK objects are created and configured reach the catch block below.
     */
    private suspend fun buildAd(
        activity: Activity,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>? = null,
        adapterListener: AdapterListener
    ): LoadStatus = suspendCancellableCoroutine { continuation ->
        try {
            AdmixesLogger.tag("Ad_Loading_Applovin").d("buildAd")
            // Any format other than INTERSTITIAL, REWARDED and NATIVE falls to the banner path,
            // which creates a MaxAdView with either BANNER or MREC as its format.
            val format = getFormat(_dataWrapper!!.type)

            when(format){
                MaxAdFormat.INTERSTITIAL -> {
                    // Interstitial ad
                    AdmixesLogger.d("interstitial")
                    // Create the ad object
                    _interstitialAd = MaxInterstitialAd(_dataWrapper!!.adUnit, activity)
                // Set the listener
                    _interstitialAd!!.apply {
                        setExtraParameter("container_view_ads", "true")
                        setListener(createInterstitialListener(adapterListener, continuation))                          // Start loading the ad
                        loadAd()
                    }
                }
                MaxAdFormat.REWARDED -> {
                    AdmixesLogger.d("rewarded")
                    // Create the ad object
                    _rewardedAd = MaxRewardedAd.getInstance(_dataWrapper!!.adUnit, activity)
                // Set the listener
                    _rewardedAd!!.apply {
                        setExtraParameter("container_view_ads", "true")
                        // The listener captures this call's continuation, so only this load's
                        // callbacks resume this suspend call. Setting a listener on a later load
                        // replaces it.
                        setListener(createRewardedListener(adapterListener, continuation))
                        // Start loading the ad
                        loadAd()
                    }

                }
                MaxAdFormat.NATIVE -> {
                    AdmixesLogger.tag("Ad_Loading_Applovin").d("native")
                    var appLovinViewBinder : AppLovinViewBinder? = null
                    // Picks the first binder of AppLovinViewBinder type. If there is none, or the
                    // array is null, the loader is asked to load without a view. When the SDK then
                    // delivers a null view, the listener fails the load with nativeAdLayoutAbsent.
                    synchronized("arraySync") {
                        appLovinViewBinder = nativeAdViewBinders?.firstOrNull { it is AppLovinViewBinder } as? AppLovinViewBinder
                    }
                    // The previous native ad is cleared through the loader that delivered it,
                    // before that loader is replaced.
                    cleanNativeAd()
                    _nativeAdLoader =  MaxNativeAdLoader(_dataWrapper!!.adUnit, activity)
                    // The listener is attached before loadAd, so the result of this load reaches
                    // this call's continuation.
                    _nativeAdLoader!!.setNativeAdListener(createNativeListener(adapterListener, appLovinViewBinder, continuation))

                    // Load the ad
                    if (appLovinViewBinder !=null){
                        val binder = appLovinViewBinder as AppLovinViewBinder
                        // Each binder id maps to one SDK view slot. The optional rating and media
                        // ids fall back to -1. The options-content id is set twice, and the second
                        // call is the one that stands: optionsContent when it is present,
                        // otherwise privacyViewGroupId.
                        val nativeAdView= MaxNativeAdView(
                            MaxNativeAdViewBinder.Builder(binder.nativeAdLayout)
                                .setTitleTextViewId(binder.titleId)
                                .setBodyTextViewId(binder.bodyTextId)
                                .setIconImageViewId(binder.iconImageId)
                                .setOptionsContentViewGroupId(binder.privacyViewGroupId)
                                .setCallToActionButtonId(binder.ctaId)
                                .setAdvertiserTextViewId(binder.advertiserTextId)
                                .setOptionsContentViewGroupId(binder.optionsContent ?: binder.privacyViewGroupId)
                                .setStarRatingContentViewGroupId(binder.ratingBarViewGroup ?: -1)
                                .setMediaContentViewGroupId(binder.mediaContent ?: -1)

                                .build(), activity)
                        _nativeAdLoader!!.loadAd(nativeAdView)
                    } else
                        _nativeAdLoader!!.loadAd()
                }
                else -> {
                    AdmixesLogger.tag("Ad_Loading_Applovin").d("banner")
                    // Banner and MREC path. Auto refresh is stopped right after creation, so the
                    // SDK does not start refreshes on its own schedule.
                    _bannerAdView = MaxAdView(_dataWrapper!!.adUnit, format, activity)
                    _bannerAdView?.apply {
                        setExtraParameter("allow_pause_auto_refresh_immediately", "true")
                        stopAutoRefresh()
                        // The height comes from getLayoutParams: 50dp for BANNER and 250dp for
                        // MREC. The width always matches the parent.
                        layoutParams = getLayoutParams(format, sdk.context)
                        setListener(createMrecListener(adapterListener, continuation))
                    }
                    // loadAd runs last, after the listener is attached, so the load result resumes
                    // this call's continuation.
                    _bannerAdView?.loadAd()
                }
            }
        } catch (e: Exception) {
            // The error resumes with adapterLoadFailed, carrying the exception message when there
            // is one. Exceptions thrown later inside SDK callbacks are not caught here.
            AdmixesLogger.e(e, "Failed loading ${_dataWrapper!!.networkName()} ad")
            val failedError = AdmixesError.adapterLoadFailed
            failedError.specificError = e.message ?: ""
            continuation.resume(LoadStatus.Failed(failedError))
        }
    }

    /**
     * Only onAdLoaded and onAdLoadFailed resume the load continuation; the other callbacks report
     * to adapterListener after showing starts. onAdHidden only logs, so adapterListener is not
     * told when the ad closes.
     */
    private fun createInterstitialListener(adapterListener: AdapterListener, continuation : CancellableContinuation<LoadStatus>) = object: MaxAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    AdmixesLogger.d("onAdLoaded: $ad")
                    // A continuation can be resumed only once, so this listener relies on the SDK
                    // reporting a single load result for this load.
                    continuation.resume(LoadStatus.Success)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    AdmixesLogger.d("Showing :${ad.networkPlacement}")
                    adapterListener.onDisplayed()
                }

                override fun onAdHidden(ad: MaxAd) {
                    AdmixesLogger.d("Interstitial Hidden")
                }

                override fun onAdClicked(ad: MaxAd) {
                    AdmixesLogger.d("onAdClicked: $ad")
                    adapterListener.onClicked()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    AdmixesLogger.d("LOAD FAILED ${error.waterfall}")
                    // The SDK's message is copied into specificError before the failure is
                    // returned, so the caller sees the network's own reason.
                    val failedError = AdmixesError.interstitialAdLoadFailed
                    failedError.specificError = error.message
                    continuation.resume(LoadStatus.Failed(failedError))
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    AdmixesLogger.d("Display failed :$error")
                    // Error code -23 maps to canLoadAnotherInterstitial, and every other code maps
                    // to unknownError. In both cases the SDK message is copied into specificError.
                    adapterListener.onDisplayFailed(
                        (if (error.code==-23) AdmixesError.canLoadAnotherInterstitial
                        else AdmixesError.unknownError).apply{
                            specificError = error.message
                        })
                }
            }

    /**
     * Has the same shape as the interstitial listener: load results resume the continuation, and
     * display and click events go to adapterListener.
     */
    private  fun createRewardedListener(adapterListener: AdapterListener, continuation : CancellableContinuation<LoadStatus>) = object: MaxRewardedAdListener {
                override fun onAdLoaded(ad: MaxAd) {
                    AdmixesLogger.d("onAdLoaded: $ad")
                    continuation.resume(LoadStatus.Success)
                }

                override fun onAdDisplayed(ad: MaxAd) {
                    AdmixesLogger.d("Showing :${ad.networkPlacement}")
                    adapterListener.onDisplayed()
                }

                override fun onAdHidden(ad: MaxAd) {
                    AdmixesLogger.d("Rewarded Hidden")
                }

                override fun onAdClicked(ad: MaxAd) {
                    AdmixesLogger.d("onAdClicked: $ad")
                    adapterListener.onClicked()
                }

                override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                    AdmixesLogger.d("LOAD FAILED ${error.waterfall}")
                    val failedError = AdmixesError.rewardedAdLoadFailed
                    failedError.specificError = error.message ?: ""
                    continuation.resume(LoadStatus.Failed(failedError))
                }

                override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                    AdmixesLogger.d("Display failed :$error")
                    // The same code mapping as the interstitial, but -23 becomes
                    // canLoadAnotherRewarded.
                    adapterListener.onDisplayFailed(
                        (if (error.code==-23) AdmixesError.canLoadAnotherRewarded
                        else AdmixesError.unknownError).apply{
                            specificError = error.message ?: ""
                        })
                }

                @Deprecated("Deprecated in Java")
                fun onRewardedVideoStarted(ad: MaxAd) {
                    AdmixesLogger.d("onRewardedVideoStarted")
                }

                @Deprecated("Deprecated in Java")
                fun onRewardedVideoCompleted(ad: MaxAd) {
                    AdmixesLogger.d("onRewardedVideoCompleted")
                }

                // A granted reward is reported as onVideoCompleted. No other callback in this
                // listener reports completion.
                override fun onUserRewarded(ad: MaxAd, maxReward: MaxReward) {
                    AdmixesLogger.d("onUserRewarded")
                    adapterListener.onVideoCompleted()
                }

            }

    /**
     * Besides building the listener, this sets onMarkAsDisplayed, so a later showViewAd that
     * returns the native view reports display to this call's adapterListener.
     */
    private fun createNativeListener(adapterListener: AdapterListener, viewBinder: AppLovinViewBinder?, continuation : CancellableContinuation<LoadStatus>): MaxNativeAdListener {
        onMarkAsDisplayed = {
            adapterListener.onDisplayed()
        }
        return object : MaxNativeAdListener() {

            override fun onNativeAdLoaded(nativeAdView: MaxNativeAdView?, ad: MaxAd) {
                AdmixesLogger.tag("Ad_Loading_Applovin").d(" native ad loaded, network: ${ad.networkName}")
                // A load without a view stores nothing and fails with nativeAdLayoutAbsent.
                if (nativeAdView == null) {
                    AdmixesLogger.tag("Ad_Loading_Applovin").d(" No native ad view!!!")
                    continuation.resume(LoadStatus.Failed(AdmixesError.nativeAdLayoutAbsent))

                } else {
                    // The previous native ad was cleared in buildAd before this loader was created.
                    nativeMaxAd = ad
                    val nativeAd = ad.nativeAd
                    // For the icon, a drawable is preferred over a URI. When the ad has neither,
                    // both the icon view and its parent are hidden, so an ad that offers only a
                    // URI is loaded with setImageURI.
                    viewBinder?.let {
                        val iconView = nativeAdView.findViewById<ImageView>(it.iconImageId)
                        val iconParent = iconView.parent as? View
                        if (nativeAd?.icon?.drawable!=null) {
                            nativeAd.icon?.drawable?.let { iconView.setImageDrawable(it) }
                        } else if (nativeAd?.icon?.uri!=null) {
                            nativeAd.icon?.uri?.let { iconView.setImageURI(it) }
                        } else {
                            iconView.hide()
                            iconParent?.hide()
                        }
                    }

                    // The rating group is hidden when the rating is missing or below 3. For
                    // example, 2.9 is hidden and 3.0 is shown.
                    viewBinder?.ratingBarViewGroup?.let {
                        val ratingBarViewGroup = nativeAdView.findViewById<ViewGroup>(it)
                        val actualRating = nativeAd?.starRating
                        AdmixesLogger.tag("Ad_Loading_Applovin").d("Rating: $actualRating, ${actualRating?.toFloat()}")
                        if (actualRating == null || actualRating < 3) ratingBarViewGroup?.hide()
                        else ratingBarViewGroup?.show()
                    }

                    // The media view is attached only when the binder gives a media id and the ad
                    // has a media view. Android throws on addView for a view that already has a
                    // parent, hence the removal first.
                    viewBinder?.mediaContent?.let {mediaContentId ->
                        val mediaContentViewGroup = nativeAdView.findViewById<FrameLayout>(mediaContentId)
                        nativeAd?.mediaView?.let { media ->
                            // Remove any existing parent before adding to the new layout
                            (media.parent as ViewGroup?)?.removeView(media)
                            mediaContentViewGroup?.addView(media)
                        }
                    }

                    // Custom CTA and sponsored texts replace the SDK's text only when the binder
                    // supplies them. A failure here is only logged, and the load still counts as a
                    // success.
                    try {
                        viewBinder?.let {
                            val ctaId = it.ctaId
                            val customButtonText = it.customButtonText
                            val callToActionView = nativeAdView.findViewById<Button>(ctaId)
                            if (customButtonText != null) {
                                callToActionView.text = customButtonText
                            }
                        }
                        viewBinder?.let {
                            val advertiserId = it.advertiserTextId
                            val customSponsoreshipText = it.customSponsoredText
                            val sponsoredTextView = nativeAdView.findViewById<TextView>(advertiserId)
                            if (customSponsoreshipText != null) {
                                sponsoredTextView.text = customSponsoreshipText
                            }
                        }
                    } catch (e: Exception) {
                        AdmixesLogger.e(e, "Error setting custom text")
                    }

                    // With no binder or no secondTitleId, the lookup uses -1. findViewById returns
                    // null for that id, so the safe call below leaves the title untouched.
                    val adTitle = viewBinder?.secondTitleId ?: -1
                    val titleText = nativeAdView.findViewById<TextView>(adTitle)
                    titleText?.text = nativeAd?.title

                    // The view is stored before resuming, so showViewAd finds it as soon as the
                    // load call returns.
                    _nativeAdView = nativeAdView
                    continuation.resume(LoadStatus.Success)
                }
            }

            /**
             * The failure carries the binder's abTestVariant, when there is a binder, and a
             * specificError of the form "message, Code: n".
             */
            override fun onNativeAdLoadFailed(adUnitId: String, error: MaxError) {
                AdmixesLogger.tag("Ad_Loading_Applovin").d("LOAD FAILED native${error.code}, ${error.message}")
                val failedError = AdmixesError.nativeAdLoadFailed
                failedError.specificError = "${error.message}, Code: ${error.code}"
                continuation.resume(LoadStatus.Failed(failedError, viewBinder?.abTestVariant))
            }

            override fun onNativeAdClicked(ad: MaxAd) {
                adapterListener.onClicked()
            }
        }
    }

    /**
     * Empties the whole parent of the native view, not only the ad view itself. Then it destroys
     * the held MaxAd through its loader before destroying the loader. buildAd calls this before it
     * creates a new loader.
     */
    fun cleanNativeAd() {
        (_nativeAdView?.parent as ViewGroup?)?.let {
            it.removeAllViews()
        }
        _nativeAdView = null
        nativeMaxAd?.let { _nativeAdLoader?.destroy(it) }
        _nativeAdLoader?.destroy()
    }

    /**
     * As with the native listener, this sets onMarkAsDisplayed, because this listener's
     * onAdDisplayed only logs and display is reported through showViewAd instead.
     */
    private fun createMrecListener(adapterListener: AdapterListener, continuation : CancellableContinuation<LoadStatus>): MaxAdViewAdListener {
        onMarkAsDisplayed = {
            adapterListener.onDisplayed()
        }
        return object : MaxAdViewAdListener {

            override fun onAdCollapsed(ad: MaxAd) {}

            override fun onAdExpanded(ad: MaxAd) {}
            override fun onAdLoaded(ad: MaxAd) {
                AdmixesLogger.tag("Ad_Loading_Applovin").d("Loaded banner :${ad.networkPlacement}")
                continuation.resume(LoadStatus.Success)
            }

            override fun onAdDisplayed(ad: MaxAd) {
                AdmixesLogger.tag("Ad_Loading_Applovin").d("Showing banner:${ad.networkPlacement}")
            }

            override fun onAdHidden(ad: MaxAd) {
                AdmixesLogger.tag("Ad_Loading_Applovin").d("Hiding banner:${ad.networkPlacement}")
            }

            override fun onAdClicked(ad: MaxAd) {
                adapterListener.onClicked()
            }

            override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
                AdmixesLogger.tag("Ad_Loading_Applovin").d("LOAD FAILED Banner ${error.code}, ${error.message}")
                val failedError = AdmixesError.bannerAdLoadFailed
                failedError.specificError = "${error.message}, Code: ${error.code}"
                continuation.resume(LoadStatus.Failed(failedError))
            }

            override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {
                AdmixesLogger.d("Display failed banner:${error.code}, ${error.message}")
                // Every banner display failure is reported as bannerAdFailedToDisplay, with the
                // SDK message and code copied into specificError.
                adapterListener.onDisplayFailed(AdmixesError.bannerAdFailedToDisplay.apply {
                    specificError = "${error.message}, Code: ${error.code}"
                })
            }
        }
    }

    /**
     * The width always matches the parent. MREC and NATIVE get 250dp of height, BANNER gets 50dp,
     * and any other format fills the parent in both directions.
     */
    private fun getLayoutParams(maxAdFormat: MaxAdFormat, activity: Context): FrameLayout.LayoutParams {
        return when{
            maxAdFormat == MaxAdFormat.MREC -> {
                getMrecParams(activity)
            }
            maxAdFormat == MaxAdFormat.NATIVE -> {
                getMrecParams(activity)
            }
            maxAdFormat == MaxAdFormat.BANNER -> {
                getBannerParams(activity)
            }
            else -> FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    private fun getMrecParams(activity: Context): FrameLayout.LayoutParams {
        val heightInDp = 250
        // The dp height is converted to pixels for the device density; for example, 250dp at
        // density 2.0 gives 500px.
        val heightInPixels = AppLovinSdkUtils.dpToPx(activity, heightInDp)
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            heightInPixels
        )
    }

    private fun getBannerParams(activity: Context): FrameLayout.LayoutParams {
        val heightInDp = 50
        // At density 3.0, for example, 50dp gives 150px.
        val heightInPixels = AppLovinSdkUtils.dpToPx(activity, heightInDp)
        return FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            heightInPixels
        )
    }

    /**
     * Ad types not listed here map to MREC, so buildAd loads them as a 250dp banner view.
     */
    private fun getFormat(adType: AdTypes): MaxAdFormat {
        return when(adType) {
            AdTypes.BANNER -> MaxAdFormat.BANNER
            AdTypes.MREC -> MaxAdFormat.MREC
            AdTypes.INTERSTITIAL -> MaxAdFormat.INTERSTITIAL
            AdTypes.NATIVE -> MaxAdFormat.NATIVE
            AdTypes.REWARDED -> MaxAdFormat.REWARDED
            else -> MaxAdFormat.MREC
        }
    }

    /**
     * Releases the native ad first, then destroys the interstitial and banner and nulls their
     * fields, so a later showViewAd no longer finds them.
     */
    override fun decomission() {
        cleanNativeAd()
        _interstitialAd?.destroy()
        _interstitialAd = null
        _bannerAdView?.destroy()
        _bannerAdView = null
    }

}
