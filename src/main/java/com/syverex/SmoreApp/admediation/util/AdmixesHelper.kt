package com.syverex.SmoreApp.admediation.util

import android.content.Context
import androidx.activity.ComponentActivity
import androidx.appcompat.app.AppCompatActivity
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.callbacks.IInitialize
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.management.coroutines.RWAdListener
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.Config
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import timber.log.Timber

/**
 * The app's entry points into the AdMixes ads SDK (com.valnevio.ads): starting it, loading view ads
 * (native, banner, icon) into a placement and loading/showing the rewarded video.
 *
 * Loads asked for before the SDK has been started report onAdLoadFailed to their listener instead
 * of throwing.
 */
object AdmixesHelper {

    /** What an ad container shows: the loading state or the ad itself. */
    enum class Screen {
        Loading,
        Ad
    }

    /** Told when an ad container switches between [Screen.Loading] and [Screen.Ad]. */
    fun interface ScreenHandler {
        fun handleScreen(screen: Screen)
    }

    /**
     * Starts the ads SDK with the client and affiliate ids of the Valnevio configuration (read
     * from the app's bundled configuration). [callback] hears the outcome; when the SDK is already
     * running it is told onInitialized at once.
     */
    fun initSdk(context: Context, callback: IInitialize) {
        // applicationContext keeps the SDK from holding an activity; it can be null before the app
        // is attached, hence the fallback.
        val appContext = context.applicationContext ?: context
        val configured = ValnevioConfigurationSdk.isSdkInitialized()
        val clientId = if (configured) ValnevioConfigurationSdk.getClientId() else null
        val affiliateId = if (configured) ValnevioConfigurationSdk.getAffiliateId() else null
        // The ids stay empty when the configuration SDK has not been started; Smore.onCreate
        // starts it first.
        val config = Config(clientId = clientId ?: "", affiliateId = affiliateId ?: "")
        Timber.d("initSdk: clientId=%s affiliateId=%s", config.clientId, config.affiliateId)
        AdmixesAdsSDK.initialize(appContext, config, null, callback)
    }

    /**
     * Loads native ads for [placement]; [identifier] tells apart several containers that use the
     * same placement and must be given again to AdmixesAdsSDK.showViewAd.
     */
    fun loadNativeAd(
        placement: String,
        activity: ComponentActivity,
        listener: RWAdListener,
        viewBinders: Array<NativeAdViewBinderBase>,
        identifier: Int,
    ) {
        loadAds(placement, activity, listener, listOf(AdTypes.NATIVE), viewBinders, identifier)
    }

    /** Loads a view ad of any of [adTypes] for [placement] (see [loadNativeAd] for [identifier]). */
    fun loadAds(
        placement: String,
        activity: ComponentActivity,
        listener: RWAdListener,
        adTypes: List<AdTypes>,
        viewBinders: Array<NativeAdViewBinderBase>,
        identifier: Int,
    ) {
        // notStarted tells the listener of the failure, and returning its Unit result leaves the
        // function.
        val sdk = sdkOrNull() ?: return notStarted(listener)
        // The activity gives both the context and the lifecycle the load is tied to.
        sdk.loadViewAd(placement, activity, activity.lifecycle, listener, adTypes, viewBinders, identifier)
    }

    /** Preloads the rewarded video of [placement]; [showRewardedVideo] plays it once loaded. */
    fun loadRewardedVideo(activity: AppCompatActivity, placement: String, listener: RWAdListener) {
        val sdk = sdkOrNull() ?: return notStarted(listener)
        // Only the rewarded type is asked for.
        sdk.preloadFullScreenAd(placement, activity, activity.lifecycle, listener, listOf(AdTypes.REWARDED))
    }

    /** Shows the rewarded video preloaded for [placement]; nothing happens if none was loaded. */
    fun showRewardedVideo(placement: String) {
        val sdk = sdkOrNull()
        if (sdk == null) {
            Timber.d("showRewardedVideo(%s): ads SDK not started", placement)
            return
        }
        sdk.showFullScreenAd(placement)
    }

    /** The SDK instance, or null while AdmixesAdsSDK.initialize has not been called yet. */
    private fun sdkOrNull(): AdmixesAdsSDK? =
        try {
            // Only UninitializedPropertyAccessException is taken as "not started"; other
            // exceptions still propagate.
            AdmixesAdsSDK.getInstance()
        } catch (e: UninitializedPropertyAccessException) {
            null
        }

    private fun notStarted(listener: RWAdListener) {
        // No ad to report, so the first argument is null.
        listener.onAdLoadFailed(null, AdmixesError.adNotLoaded("ads SDK not initialized"))
    }
}
