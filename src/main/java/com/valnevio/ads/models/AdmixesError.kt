/*
 * Models an ad failure as a fixed general message in error, plus an optional specificError text
 * and a numeric specificErrorCode that can be filled in later. The companion holds prebuilt
 * instances, one per named failure case, and two factory functions that build a message from text
 * the caller passes in. Companion properties are created once and shared by every caller, while
 * the factory functions return a new object on each call. toString joins the general and specific
 * text into one line for logging.
 */
package com.valnevio.ads.models

import com.valnevio.ads.helpers.AdmixesLogger

/**
 * The constructor needs only error. An empty specificError and a specificErrorCode of -1 mean no
 * detail was attached. Because this is a plain class and not a data class, == compares references,
 * so a new AdmixesError("Ad not loaded") is never equal to recAppFailedDisplay even though the
 * text matches.
 */
class AdmixesError(
    val error: String,

    var specificError: String = "",

    var specificErrorCode: Int = -1,
) {
    /**
     * Every val here is built once when the companion is first used, and every reference to it
     * returns that same object. Because specificError and specificErrorCode are var, setting them
     * on one of these shared values changes what every other holder of that value sees.
     */
    companion object {
        /**
         * Instances with no specific detail print as "AdmixesError [Lifecycle is null] ", with a
         * trailing space, because toString always appends specificError after a space.
         */
        val lifecycleNull = AdmixesError("Lifecycle is null")
        val incompatibleType = AdmixesError("Ad is incompatible")
        /**
         * Several network-specific timeout and failure values follow. They differ only in their
         * message text, so code that tells them apart must compare references, not message
         * strings.
         */
        val timeOutLoading = AdmixesError("Ad loading had timed out")
        val recAppFailedDisplay = AdmixesError("Ad not loaded")
        val recAppNoAppOffer = AdmixesError("Failed Getting App Offer")
        val recAppNoViewBinder = AdmixesError("No native ad view binder")
        val recAppEmptyResponse = AdmixesError("Empty response for recommended app")
        val appOpenFailedToLoad = AdmixesError("App Open failed to load")
        val appOpenFailedToShow = AdmixesError("App Open failed to show")
        val nativeAdLoadIsOnTimeout = AdmixesError("Native ads loading are on timeout")
        val metaInterstitialNotSupported = AdmixesError("Meta Interstitial ad not supported")
        val metaRewardedNotSupported = AdmixesError("Meta Rewarded ad not supported")
        val dtExchangeBannerFailedToLoad = AdmixesError("DtExchange Banner failed to load")
        /**
         * This declaration is wrapped onto the next line only to stay within line length. It is a
         * shared val like the others, not a function.
         */
        val dtExchangeInterstitialFailedToLoad =
            AdmixesError("DtExchange Interstitial failed to load")
        val dtExchangeRewardedFailedToLoad = AdmixesError("DtExchange Rewarded ad failed to load")
        val dtExchangeBannerFailedToShow = AdmixesError("DtExchange Banner failed to show")
        val dtExchangeInterstitialFailedToShow =
            AdmixesError("DtExchange Interstitial failed to show")
        val dtExchangeRewardedFailedToShow = AdmixesError("DtExchange Rewarded ad failed to show")
        /**
         * The "not supported" values describe a network that cannot serve the requested ad type.
         * The failed-to-load and failed-to-show values above describe a type the network does
         * support but that did not work.
         */
        val dtExchangeNotSupportedType = AdmixesError("DtExchange type not supported")
        val dtExchangeInterstitialNotSupported =
            AdmixesError("DtExchange Interstitial ad not supported")
        val dtExchangeRewardedNotSupported = AdmixesError("DtExchange Rewarded ad not supported")
        val adColonyBannerFailedToLoad = AdmixesError("AdColony Banner failed to load")
        val adColonyInterstitialFailedToLoad = AdmixesError("AdColony Interstitial failed to load")
        val adColonyRewardedFailedToLoad = AdmixesError("AdColony Rewarded ad failed to load")
        val adColonyInterstitialFailedToShow = AdmixesError("AdColony Interstitial failed to show")
        val adColonyRewardedFailedToShow = AdmixesError("AdColony Rewarded ad failed to show")
        val adColonyNotSupportedType = AdmixesError("AdColony type not supported")
        val adColonyInterstitialNotSupported =
            AdmixesError("AdColony Interstitial ad not supported")
        val adColonyRewardedNotSupported = AdmixesError("AdColony Rewarded ad not supported")
        val unityRewardedFailedToShow = AdmixesError("Unity Rewarded failed to show")
        val unityRewardedFailedToLoad = AdmixesError("Unity Rewarded failed to load")
        val unityInterstitialFailedToShow = AdmixesError("Unity Interstitial failed to show")
        val unityInterstitialFailedToLoad = AdmixesError("Unity Interstitial failed to load")
        val unityMRECFailedToLoad = AdmixesError("Unity MREC failed to load")
        val unityBannerFailedToLoad = AdmixesError("Unity Banner failed to load")
        val unityNotSupportedType = AdmixesError("Unity type not supported")
        val unityInterstitialNotSupported = AdmixesError("Unity Interstitial ad not supported")
        val unityRewardedNotSupported = AdmixesError("Unity Rewarded ad not supported")
        val hyprMxRewardedFailedToShow = AdmixesError("HyprMX Rewarded failed to show")
        val hyprMxRewardedFailedToLoad = AdmixesError("HyprMX Rewarded failed to load")
        val hyprMxInterstitialFailedToShow = AdmixesError("HyprMX Interstitial failed to show")
        val hyprMxInterstitialFailedToLoad = AdmixesError("HyprMX Interstitial failed to load")
        val hyprMxMRECFailedToLoad = AdmixesError("HyprMX MREC failed to load")
        val hyprMxBannerFailedToLoad = AdmixesError("HyprMX Banner failed to load")
        val hyprMxNotSupportedType = AdmixesError("HyprMX type not supported")
        val hyprMxInterstitialNotSupported = AdmixesError("HyprMX Interstitial ad not supported")
        val hyprMxRewardedNotSupported = AdmixesError("HyprMX Rewarded ad not supported")
        val ironSourceRewardedNotSupported = AdmixesError("IronSource Rewarded ad not supported")
        val ironSourceInterstitialNotSupported =
            AdmixesError("IronSource Interstitial ad not supported")

        /**
         * The default "N/A" is used when the caller passes no reason. adNotLoaded() yields "Ad
         * failed to load due to: N/A", and adNotLoaded("no fill") yields "Ad failed to load due
         * to: no fill".
         */
        fun adNotLoaded(reason: String = "N/A"): AdmixesError {
            // A fresh instance is made on each call, so setting specificError on the result does
            // not affect the shared adNotLoaded property declared further down.
            return AdmixesError("Ad failed to load due to: $reason")
        }

        val fullScreenAdFailedToLoad = AdmixesError("Fullscreen ad failed to load")
        val verveInterstitialAdNotLoaded = AdmixesError("Verve Interstitial ad not loaded")
        val verveMrecAdNotLoaded = AdmixesError("Verve MREC ad not loaded")
        val verveBannerAdNotLoaded = AdmixesError("Verve banner ad not loaded")
        val verveZoneIdError = AdmixesError("Verve Zone ID is missing")
        val nimbusErrorLoadingRewardedVideoAd =
            AdmixesError("Nimbus rewarded video ad error loading")
        val nimbusErrorLoadingBannerAd = AdmixesError("Nimbus banner ad error loading")
        val nimbusErrorLoadingInterstitialAd = AdmixesError("Nimbus interstitial ad error loading")
        val notSupportedOguryType = AdmixesError("Not supported Ogury type")
        val notSupportedOutBrainType = AdmixesError("Not supported Taboola type")
        val vungleAdFailedToDisplayed = AdmixesError("Vungle ad failed to display")
        /**
         * The format text is placed first in the message, so unsupportedFormat("MREC") gives "MREC
         * format is unsupported". An empty argument leaves the message starting with a space.
         */
        fun unsupportedFormat(format: String): AdmixesError {
            return AdmixesError("${format} format is unsupported")
        }

        val vungleRewardedAdError = AdmixesError("Vungle rewarded error loading ad")
        val vungleNativeAlreadyLoaded = AdmixesError("Vungle native already loaded")
        val vungleBannerAlreadyLoaded = AdmixesError("Vungle banner already loaded")
        val vungleBannerLoadAdError = AdmixesError("Vungle banner load ad error")
        val vungleInterstitialAdLoadError = AdmixesError("Vungle interstitial load ad error")
        val vungleInterstitialPlayAdError = AdmixesError("Vungle interstitial play ad error")
        val vungleInterstitialCannotPlay = AdmixesError("Vungle interstitial cannot play ad")
        val vungleNativeOnAdLoadError = AdmixesError("Vungle native on ad load error")
        val vungleNativeOnAdPlayError = AdmixesError("Vungle native ad on play error")
        val notSupportedTaboolaType = AdmixesError("Not supported Taboola type")
        val notSupportedInMobiType = AdmixesError("Not supported InMobi type")
        val inmobiRewardedNotSupported = AdmixesError("Inmobi Rewarded ad not supported")
        /**
         * This function returns Unit, not an AdmixesError. It only writes a debug log line, so
         * callers get no error object to forward.
         */
        fun sdkInitializationFailed(sdkName: String) {
            // For sdkName "Verve", the logged line is "Verve was not initialized due to missing
            // configuration".
            AdmixesLogger.Forest.d("$sdkName was not initialized due to missing configuration")
        }

        val inmobiInterstitialNotSupported = AdmixesError("Inmobi Interstitial ad not supported")
        val mintegralRewardedNotSupported = AdmixesError("Mintegral rewarded not supported")
        val mintegraInterstitialNotSupported = AdmixesError("Mintegral interstitial not supported")
        val mintegralNotSupportedType = AdmixesError("Mintegral does not support this ad type")
        val pubmaticRewardedNotSupported = AdmixesError("Pubmatic rewarded videos are not supported as view ads")
        val pubmaticInterstitialNotSupported = AdmixesError("Pubmatic interstitials are not supported as view ads")
        val admobRewardedNotSupported = AdmixesError("Admob rewarded videos are not supported as view ads")
        val admobInterstitialNotSupported = AdmixesError("Admob interstitials are not supported as view ads")
        val notSupportedAdMobType = AdmixesError("Not supported admob type")
        val nothingToRender = AdmixesError("Nothing to render")
        val rewardedAdLoadFailed = AdmixesError("Rewarded ad failed to load")
        val rewardedAdShowFailed = AdmixesError("Rewarded ad failed to show")
        val bannerAdFailedToDisplay = AdmixesError("Banner ad failed to diplay")
        val mrecAdLoadFailed = AdmixesError("MREC ad failed to load")
        val bannerAdDisplayFailed = AdmixesError("Banner ad failed to display")
        val bannerAdLoadFailed = AdmixesError("Banner ad failed to load")
        val applovinRewardedNotReady = AdmixesError("Applovin rewarded is not ready")
        val applovinInterstitialNotReady = AdmixesError("Applovin interstitial is not ready")
        val applovinTimeout = AdmixesError("Applovin ad loading had time outed")
        val unknownError = AdmixesError("Ad network had reported an unknown error")
        /**
         * Despite the can prefix, the message states the opposite: a new rewarded load is refused
         * while another rewarded ad is on screen. The interstitial value below follows the same
         * pattern.
         */
        val canLoadAnotherRewarded = AdmixesError("cannot load another rewarded as there is one already displaying")
        val canLoadAnotherInterstitial = AdmixesError("cannot load another interstitial as there is one already displaying")
        val interstitialAdShowFailed = AdmixesError("interstitial ad failed to show")
        val interstitialAdLoadFailed = AdmixesError("interstitial ad failed to load")
        val nativeAdDisplayFailed = AdmixesError("native ad failed to display")
        val nativeAdLayoutAbsent = AdmixesError("native ad layout is not provided")
        val nativeAdLoadFailed = AdmixesError("native ad failed to load")
        /**
         * This value is meant for an empty ad unit identifier. The check for emptiness is done by
         * whoever returns this value, not here.
         */
        val adUnitError = AdmixesError("adUnit is empty")
        val nativeAdBinderNull = AdmixesError("Native ad binder is null")
        val activityNull = AdmixesError("activity is null")
        /**
         * This property has the same name as the adNotLoaded function above, and Kotlin tells them
         * apart by call syntax. Plain adNotLoaded gives this single shared instance with a fixed
         * message, while adNotLoaded(...) builds a new one.
         */
        val adNotLoaded = AdmixesError("ad failed to load")
        val adapterLoadFailed = AdmixesError("Failed to ad an adapter")
        val adExpired = AdmixesError("ads have expired")
        val adStuckOnLoading = AdmixesError("ad was stuck loading")
    }

    /**
     * specificErrorCode is not included in the output. Two errors that differ only by code
     * therefore print the same text.
     */
    override fun toString(): String {
        // With error "Ad not loaded" and specificError "code 3", the result is "AdmixesError [Ad
        // not loaded] code 3". With the default empty specificError, the result ends in a single
        // space.
        return "AdmixesError [$error] $specificError"
    }
}
