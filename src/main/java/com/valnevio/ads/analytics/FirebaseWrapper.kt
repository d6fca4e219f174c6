/*
 * Reads ad settings from remote config through ValnevioFirebaseHelper and forwards analytics
 * events and Crashlytics logs. Each setting's remote config key and default value live in the
 * private sealed classes FRStringConfigs, FRBooleanConfigs and FRLongConfigs. Each getter looks
 * its setting up again on every access, and nothing is cached here. retrieveAds parses a JSON
 * override map and turns one placement's entry into ad data wrappers through AdWrapperFactory.
 * Only retrieveAds, rvLoadSize, lockScreenLoadSize, isSpeedUpUrl and
 * shouldClearAdOnActivityLifecycle catch exceptions and fall back to a value; the other getters
 * let exceptions reach the caller.
 */
package com.valnevio.ads.analytics

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.helpers.AdWrapperFactory
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.models.AdOverrideMap
import com.valnevio.ads.models.GlobalSettings
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.firebase_valnevio.ValnevioFirebaseHelper
import com.google.gson.Gson

object FirebaseWrapper {

    /**
     * Returns null when the override string is empty, when the map has no entry for the placement,
     * or when any step throws. Otherwise it returns a list, which can be empty if no entry maps to
     * a known SDK.
     */
    fun retrieveAds(placement: String): List<AdDataWrapper>? {
        try {
            val adOverrideConfig = FRStringConfigs.AdOverride

            val adOverridesJson = ValnevioFirebaseHelper.getRemoteConfigStringValue(
                adOverrideConfig.remoteConfig,
                adOverrideConfig.defaultValue
            )

            AdmixesLogger.Forest.tag("AdLd_Fire").d("AdOverride: $adOverridesJson")

            // The ad_override default is an empty string, so an unset config returns here before
            // Gson sees it.
            if (adOverridesJson.isEmpty()) {
                return null
            }

            // Malformed JSON makes Gson throw, and the catch below logs the message and falls
            // through to return null.
            val adOverrideRemoteConfig = Gson().fromJson(adOverridesJson, AdOverrideMap::class.java)
            AdmixesLogger.Forest.tag("AdLd_Fire").d("AdOverride: ${adOverrideRemoteConfig.adOverrides.size}")
            val adParametersWrapper = adOverrideRemoteConfig.adOverrides[placement]

            if (adParametersWrapper != null) {
                // Entries with a null sdkName, or a name that toAdSdk cannot map, become null and
                // are dropped by filterNotNull. For example, three entries with one unknown SDK
                // name give two wrappers, in their original order.
                return adParametersWrapper.adParameters.map {
                    return@map it.sdkName?.let { name ->
                        return@let with(AdWrapperFactory) { name.toAdSdk() }?.let { adSdk ->
                            AdmixesLogger.Forest.tag("AdLd_Fire").d("AdOverride: ${it.placement}")
                            AdWrapperFactory.generateAdDataWrapper(adSdk, it)
                        }
                    }
                }.filterNotNull()
            }
        } catch (e: Exception) {
            AdmixesLogger.Forest.tag("AdLd_Fire").e(e.message)
        }
        // Reached when the placement has no override entry, or after an exception was logged.
        return null
    }

    internal fun sendEvent(eventKey: String, vararg pairs: Pair<String, Any>) {
        // The context comes from AdmixesAdsSDK.getInstance(), so that instance must be available
        // before any event is sent.
        ValnevioFirebaseHelper.sendEvent(AdmixesAdsSDK.getInstance().context, eventKey, *pairs)
    }

    internal fun logToCrashlytics(eventKey: String, vararg pairs: Pair<String, Any>) {
        // The exception is never thrown. It only labels the Crashlytics record, and its type comes
        // from the event key.
        val e = getEventException(eventKey)
        ValnevioFirebaseHelper.logToCrashlytics(e, *pairs)
    }

    // Known event keys get their own exception type; anything else falls back to a plain Exception
    private fun getEventException(eventKey: String) = when (eventKey) {
        "max_clicks_reached" -> EventExceptions.MaxClicksReachedException()
        "ads_initialized" -> EventExceptions.AdsInitializedException()
        "api_fetch_ad_no_ads_returned" -> EventExceptions.ApiFetchAdNoAdsReturnedException()
        "ads_config_update" -> EventExceptions.AdsConfigUpdateException()
        "api_fetch_ad_called" -> EventExceptions.ApiFetchAdCalledException()
        "ad_sdk_failed_init" -> EventExceptions.AdSdkFailedInitException()
        "api_fetch_ad_failure" -> EventExceptions.ApiFetchAdFailureException()
        else -> Exception(eventKey)
    }

    /**
     * Pairs each remote config key with the default value that is handed to the helper along with
     * it.
     */
    private sealed class FRStringConfigs(val remoteConfig: String, val defaultValue: String) {
        data object AdOverride : FRStringConfigs("ad_override", "")
        /**
         * The default is a single comma-separated string, which priorityNetworks returns
         * unchanged.
         */
        data object PriorityNetworks : FRStringConfigs("priority_networks", "admob,gam")
    }

    private sealed class FRBooleanConfigs(val remoteConfig: String, val defaultValue: Boolean) {
        data object UseSpeedUpUrl : FRBooleanConfigs("use_speed_up_url", false)
        object ClearAdOnActivityLifecycle : FRBooleanConfigs("clear_ad_on_activity_lifecycle", false)
    }

    private sealed class FRLongConfigs(val remoteConfig: String, val defaultValue: Long) {
        /**
         * The catch in rvLoadSize returns 4, not this default of 1.
         */
        data object RvBatchLoadSize : FRLongConfigs("rv_batch_load_size", 1L)
        data object LockscreenBatchLoadSize : FRLongConfigs("lockscreen_batch_load_size", 1L)
        /**
         * Stored in seconds. adsCacheTimeout multiplies by 1000, so 300 becomes 300000 ms.
         */
        data object AdsCacheTimeout : FRLongConfigs("ads_cache_timeout", 300L)
        data object AdLoadingTimeout : FRLongConfigs("ad_loading_timeout", 7L)
        data object AdPauseTime : FRLongConfigs("ad_pause_time", 60L)

        // Ad caps
        data object InterstitialAdsDailyCap : FRLongConfigs("interstitial_ads_daily_cap", -1L)
        data object RewardAdsDailyCap : FRLongConfigs("reward_ads_daily_cap", -1L)
        data object BannerAdsDailyCap : FRLongConfigs("banner_ads_daily_cap", -1L)
        data object NativeAdsDailyCap : FRLongConfigs("native_ads_daily_cap", -1L)

        data object NetworkTimeout : FRLongConfigs("network_timeout", 1L)

        // LockScreen Cycle
        data object LockScreenCycleCount : FRLongConfigs("lockscreen_cycle_count", GlobalSettings.cycleAdCount().toLong())
        data object ChargeScreenCycleCount : FRLongConfigs("chargescreen_cycle_count", GlobalSettings.cycleAdCount().toLong())
    }

    /**
     * On any exception it logs the message and returns 4. The toInt call keeps only the low 32
     * bits of the Long.
     */
    val rvLoadSize: Int
        get() {
            val rvLoadSizeConfig = FRLongConfigs.RvBatchLoadSize

            return try {
                ValnevioFirebaseHelper.getRemoteConfigLongValue(
                    rvLoadSizeConfig.remoteConfig,
                    rvLoadSizeConfig.defaultValue
                ).toInt()
            } catch (e: Exception) {
                AdmixesLogger.Forest.tag("AdLd_Fire").e(e.message)
                4
            }
        }

    /**
     * Like rvLoadSize, but its exception fallback, 1, equals the config default.
     */
    val lockScreenLoadSize: Int
        get() {
            val lockScreenLoadSizeConfig = FRLongConfigs.LockscreenBatchLoadSize

            return try {
                ValnevioFirebaseHelper.getRemoteConfigLongValue(
                    lockScreenLoadSizeConfig.remoteConfig,
                    lockScreenLoadSizeConfig.defaultValue
                ).toInt()
            } catch (e: Exception) {
                AdmixesLogger.Forest.tag("AdLd_Fire").e(e.message)
                1
            }
        }

    /**
     * Any exception is logged, and the result is false.
     */
    val isSpeedUpUrl: Boolean
        get() {
            val speedUpUrlConfig = FRBooleanConfigs.UseSpeedUpUrl

            return try {
                ValnevioFirebaseHelper.getRemoteConfigBooleanValue(
                    speedUpUrlConfig.remoteConfig,
                    speedUpUrlConfig.defaultValue
                )
            } catch (e: Exception) {
                AdmixesLogger.Forest.tag("AdLd_Fire").e(e.message)
                false
            }
        }

    /**
     * A function rather than a property, but it uses the same try-log-fallback pattern and returns
     * false on error.
     */
    fun shouldClearAdOnActivityLifecycle(): Boolean {
        val clearAdOnActivityLifecycleConfig = FRBooleanConfigs.ClearAdOnActivityLifecycle
        return try {
            ValnevioFirebaseHelper.getRemoteConfigBooleanValue(
                clearAdOnActivityLifecycleConfig.remoteConfig,
                clearAdOnActivityLifecycleConfig.defaultValue
            )
        } catch (e: Exception) {
            AdmixesLogger.Forest.tag("AdLd_Fire").e(e.message)
            false
        }
    }

    /**
     * There is no try here, so helper exceptions reach the caller. The default 7 seconds becomes
     * 7000 ms.
     */
    val adLoadingTimeout: Long
        get() {
            val adLoadingTimeoutConfig = FRLongConfigs.AdLoadingTimeout

            return ValnevioFirebaseHelper.getRemoteConfigLongValue(
                adLoadingTimeoutConfig.remoteConfig,
                adLoadingTimeoutConfig.defaultValue
            ) * 1000L
        }

    /**
     * Converts seconds to milliseconds, so the default 60 becomes 60000 ms.
     */
    val adPauseTime: Long
        get() {
            val adPauseTimeConfig = FRLongConfigs.AdPauseTime

            return ValnevioFirebaseHelper.getRemoteConfigLongValue(
                adPauseTimeConfig.remoteConfig,
                adPauseTimeConfig.defaultValue
            ) * 1000L
        }

    val adsCacheTimeout: Long
        get() {
            val cacheTimeoutConfig = FRLongConfigs.AdsCacheTimeout

            return ValnevioFirebaseHelper.getRemoteConfigLongValue(
                cacheTimeoutConfig.remoteConfig,
                cacheTimeoutConfig.defaultValue
            ) * 1000L
        }

    /**
     * Unlike the batch-size getters, this has no exception fallback. The Long is narrowed with
     * toInt.
     */
    val nativeAdsDailyCap: Int
        get() {
            val nativeAdsDailyCap = FRLongConfigs.NativeAdsDailyCap

            return ValnevioFirebaseHelper.getRemoteConfigLongValue(
                nativeAdsDailyCap.remoteConfig,
                nativeAdsDailyCap.defaultValue
            ).toInt()
        }

    val bannerAdsDailyCap: Int
        get() {
            val bannerAdsDailyCap = FRLongConfigs.BannerAdsDailyCap

            return ValnevioFirebaseHelper.getRemoteConfigLongValue(
                bannerAdsDailyCap.remoteConfig,
                bannerAdsDailyCap.defaultValue
            ).toInt()
        }

    val rewardAdsDailyCap: Int
        get() {
            val rewardAdsDailyCap = FRLongConfigs.RewardAdsDailyCap

            return ValnevioFirebaseHelper.getRemoteConfigLongValue(
                rewardAdsDailyCap.remoteConfig,
                rewardAdsDailyCap.defaultValue
            ).toInt()
        }

    val interstitialAdsDailyCap: Int
        get() {
            val interAdsDailyCap = FRLongConfigs.InterstitialAdsDailyCap

            return ValnevioFirebaseHelper.getRemoteConfigLongValue(
                interAdsDailyCap.remoteConfig,
                interAdsDailyCap.defaultValue
            ).toInt()
        }

    /**
     * The default 1 second becomes 1000 ms. Like the other time getters, it does not catch
     * exceptions.
     */
    val networkTimeout: Long
        get() {
            val networkTimeout = FRLongConfigs.NetworkTimeout

            return ValnevioFirebaseHelper.getRemoteConfigLongValue(
                networkTimeout.remoteConfig,
                networkTimeout.defaultValue
            ) * 1000L
        }

    /**
     * Returns the raw comma-separated string, for example the default "admob,gam".
     */
    val priorityNetworks: String
        get() {
            val priorityNetworksConfig = FRStringConfigs.PriorityNetworks

            return ValnevioFirebaseHelper.getRemoteConfigStringValue(
                priorityNetworksConfig.remoteConfig,
                priorityNetworksConfig.defaultValue
            )
        }

    /**
     * Returned as a Long count with no unit conversion. The default comes from GlobalSettings when
     * LockScreenCycleCount is first initialized.
     */
    val lockScreenCycleAdCount: Long
        get() {
            val lockScreenCycleAdCountConfig = FRLongConfigs.LockScreenCycleCount

            return ValnevioFirebaseHelper.getRemoteConfigLongValue(
                lockScreenCycleAdCountConfig.remoteConfig,
                lockScreenCycleAdCountConfig.defaultValue
            )
        }

    /**
     * Same as lockScreenCycleAdCount but reads its own key, chargescreen_cycle_count, whose
     * default also comes from GlobalSettings.cycleAdCount().
     */
    val chargeScreenCycleAdCount: Long
        get() {
            val chargeScreenCycleAdCountConfig = FRLongConfigs.ChargeScreenCycleCount

            return ValnevioFirebaseHelper.getRemoteConfigLongValue(
                chargeScreenCycleAdCountConfig.remoteConfig,
                chargeScreenCycleAdCountConfig.defaultValue
            )
        }
}
