/*
 * Exposes app settings held in Firebase Remote Config through one shared instance. Each companion
 * getter reads the currently active value of its key on every access. update() pushes local
 * defaults, then fetches with no minimum interval and activates the result. The defaults come
 * mostly from the app's stored settings and from the Valnevio configuration, so keys the server
 * never set still return those values. A real-time listener, registered when the companion
 * initializes, activates pushed changes and re-parses the VPN exclusion JSON into a StateFlow,
 * which is the one value here kept in a field rather than read live.
 */
package com.syverex.SmoreApp.data.settings

import android.content.Context
import android.content.pm.PackageManager

import androidx.lifecycle.MutableLiveData

import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.admediation.util.ApplovinUnitIdMap
import com.syverex.SmoreApp.admediation.util.parseApplovinUnitIdMap
import com.syverex.SmoreApp.data.VpnExclude
import com.syverex.SmoreApp.firstscreen.AdmobLockscreenNativeVariant
import com.syverex.SmoreApp.firstscreen.LockscreenNativeAd
import com.syverex.SmoreApp.firstscreen.ads.AdEnums

import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

import org.json.JSONObject

import timber.log.Timber

/**
 * Holds the Remote Config handle and the fetch state; the companion reads everything through its
 * single instance, so a separately constructed helper would not feed those getters.
 */
class FirebaseRemoteConfigHelper {
    /**
     * Every companion getter goes through this field of instance, so reassigning it redirects all
     * reads at once.
     */
    var remoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    /**
     * Posted true after a fetch activates new values; nothing here ever posts false, so observers
     * see only successful refreshes.
     */
    val remoteLiveData = MutableLiveData<Boolean>()

    @Volatile
    private var isUpdating = false

    companion object {
        /**
         * Keys for the onboarding steps in order: index i holds step i+1, and the defaults map
         * enables every one of them.
         */
        val ONBOARDING_STEPS = arrayOf("onboarding_one", "onboarding_two", "onboarding_three")
        /**
         * Maps a one-based step to its key, so step 1 reads onboarding_one; a step outside 1 to 3
         * throws ArrayIndexOutOfBoundsException.
         */
        fun isStepEnabled(step: Int): Boolean {
            val key = ONBOARDING_STEPS[step - 1]
            instance.remoteConfig.getBoolean(key)
            return true
        }
        // Firebase Remote Config Keys
        const val FACE_VERIFICATION_STEPS_KEY = "face_verification_steps"
        const val FACE_DETECTION = "face_detection"
        const val FYBER_OFFERWALL = "fyber_offerwall"
        const val IRONSRC_OFFERWALL = "ironsrc_offerwall"
        const val TAPJOY_OFFERWALL = "tapjoy_offerwall"
        const val FLUENT_OFFER = "fluent_offer"
        const val WIDGET_ENABLED = "widget_enabled"
        const val MAX_AD_QUEUE = "maximum_ad_queue"
        const val BACKUP_ADS = "backup_application_uuid"
        const val BACKUP_EXPIRE = "backup_ads_expire"
        const val ADS_WEB_VIEW_TIME = "ads_web_view_time"
        const val PRELOAD_WEB_BG = "preload_web_bg"
        const val ONBOARDING_SKIP = "onboarding_skip"
        const val CHARGING_WIDGET_VERSION = "charging_widget_version"
        const val CHARGING_SCREEN_PAUSE_DELAY = "charging_screen_pause_delay"
        const val ONBOARDING_NEW_FLOW = "onboarding_new_flow"
        const val TRANSITION_DELAY_SECONDS_ONBOARDING_PAGE = "transition_delay_seconds_onboarding_page"
        const val VPN_EXCLUDE_PACKAGE_AND_VERSION = "vpn_exclude_package_and_code_versions"
        const val HOME_TAPJOY_DISCOVERY = "home_tapjoy"
        const val LOCKSCREEN_PLACEMENT_ID = "lockscreen_placement_id"
        const val CHARGINGSCREEN_PLACEMENT_ID = "chargingscreen_placement_id"
        const val FEED_PLACEMENT_ID = "feed_placement"
        const val LOCKSCREEN_AD_VARIANT = "lockscreen_ad_variant"
        const val AD_MEDIATION_PROVIDER = "ad_mediation_provider"
        const val AD_MEDIATION_PROVIDER_RV = "ad_mediation_provider_rv"
        const val APPLOVIN_SDK_KEY = "applovin_sdk_key"
        const val AD_LOADING_TIMEOUT_SECONDS = "ad_loading_timeout_seconds"
        const val APPLOVIN_AD_KEYS = "applovin_ad_keys"
        const val ENABLE_UNLOCK_ICON_CLICK = "enable_unlock_icon_click"
        const val SWIM_LANES_AD_VARIANT = "music_page_swimlanes"
        const val MUSIC_PAGE_CHANNELS_AD_VARIANT = "music_page_channels_placement"
        const val HOME_PAGE_AD_VARIANT = "home_page_placement"
        const val FEED_PAGE_AD_VARIANT = "feed_page"
        const val SHOULD_SHOW_RATEUS_DIALOG_FOR_GOOGLE_PLAY = "should_show_rate_us_dialog_for_google_play"
        const val LOAD_AD_ON_SCREEN_OFF = "load_ad_on_screen_off"
        const val AD_EVENT_WORKER_PERIOD = "ad_event_worker_period"
        const val RV_PLACEMENT = "rv_placement"
        const val MINOLIN_PLACEMENT_TAG = "minolin_placement_tag"
        const val HIGH_VALUE_ITEMS_TO_ALLOW = "high_value_items_to_allow"
        const val LOCKSCREEN_DISABLED = "lockscreen_disabled"
        const val LOCKSCREEN_VARIANT = "lockscreen_variant"
        const val APPS_ORDER = "apps_order"
        /**
         * The private keys are read only through the getters in this companion and written only in
         * the defaults map.
         */
        private const val FSO_MAX_SERVICE_TIME = "fso_max_service_time"
        private const val FSO_SERVICE_CHECK_INTERVAL = "fso_service_check_interval"
        const val UNLOCK_DELAY_DURATION = "unlock_delay_duration"
        // apis support keys
        private const val AUTH_API = "authApi"
        private const val UTILS_API = "utilsApi"
        private const val AWARDING_API = "awardingApi"
        private const val IDENTITY_API = "identityApi"
        private const val REDEEM_API = "redeemApi"
        private const val FRAUD_API = "fraudApi"

        /**
         * Companion initializers run in source order, so this must stay above the VPN flow, whose
         * initial value reads through it.
         */
        val instance = FirebaseRemoteConfigHelper()
        /**
         * Process-wide flag for syncInit(). It is set when the first initialization starts, not
         * when it finishes.
         */
        val initialized = AtomicBoolean(false)

        val highValueItemsToAllow: Array<String>
            get() {
                // A value such as "a, b" yields ["a", "b"]. Adjacent commas give an empty entry,
                // and an empty string gives an empty array rather than [""].
                val itemsString = instance.remoteConfig.getString(HIGH_VALUE_ITEMS_TO_ALLOW)
                return if (itemsString.isNotEmpty()) {
                    val items = ArrayList<String>()
                    for (item in itemsString.split(",")) {
                        items.add(item.trim())
                    }
                    items.toTypedArray()
                } else {
                    emptyArray()
                }
            }
        val isIronSourceOfferwallEnabled: Boolean
            get() = instance.remoteConfig.getBoolean(IRONSRC_OFFERWALL)
        val isFyberOfferwallEnabled: Boolean
            get() = instance.remoteConfig.getBoolean(FYBER_OFFERWALL)
        val isFluentOfferEnabled: Boolean
            get() = instance.remoteConfig.getBoolean(FLUENT_OFFER)
        val isTapjoyOfferwallEnabled: Boolean
            get() = instance.remoteConfig.getBoolean(TAPJOY_OFFERWALL)
        /**
         * The remote number is read as a double and truncated, so 3.9 becomes 3.
         */
        val maxAdQueue: Int
            get() = instance.remoteConfig.getDouble(MAX_AD_QUEUE).toInt()
        val backupApplicationUuid: String
            get() = instance.remoteConfig.getString(BACKUP_ADS)
        val backupAdsExpire: Boolean
            get() = instance.remoteConfig.getBoolean(BACKUP_EXPIRE)
        val adsWebViewTime: Long
            get() = instance.remoteConfig.getLong(ADS_WEB_VIEW_TIME)
        val isPreloadWebBG: Boolean
            get() = instance.remoteConfig.getBoolean(PRELOAD_WEB_BG)
        val isOnboardingSkipEnabled: Boolean
            get() = instance.remoteConfig.getBoolean(ONBOARDING_SKIP)
        val chargingWidgetVersion: Int
            get() = instance.remoteConfig.getDouble(CHARGING_WIDGET_VERSION).toInt()
        val chargingScreenPauseDelay: Long
            get() = instance.remoteConfig.getLong(CHARGING_SCREEN_PAUSE_DELAY)
        val isOnboardingNewFlow: Boolean
            get() = instance.remoteConfig.getBoolean(ONBOARDING_NEW_FLOW)
        val onboardingTransitionDelayInSeconds: Double
            get() = instance.remoteConfig.getDouble(TRANSITION_DELAY_SECONDS_ONBOARDING_PAGE)
        val vpnExcludePackageAndCodeVersions: String
            get() = instance.remoteConfig.getString(VPN_EXCLUDE_PACKAGE_AND_VERSION)

        /**
         * Turns the JSON under the VPN exclusion key into VpnExclude. Any parse exception yields
         * null, so collectors receive null for malformed input.
         */
        private fun mapExcludedPackagesFromVpnCheck(string: String): VpnExclude? {
            val gson = Gson()
            return try {
                gson.fromJson(string, VpnExclude::class.java)
            } catch (e: Exception) {
                null
            }
        }

        /**
         * Seeded from whatever value is active when the companion initializes. After that it
         * changes only through the update listener in init, never through update().
         */
        private val _vpnExcludePackageAndCodeVersionFlow: MutableStateFlow<VpnExclude?> = MutableStateFlow(
            mapExcludedPackagesFromVpnCheck(vpnExcludePackageAndCodeVersions)
        )
        /**
         * Read-only view of the parsed exclusions; only this companion can write the mutable flow.
         */
        val vpnExcludePackageAndCodeVersionsAsFlow: StateFlow<VpnExclude?> = _vpnExcludePackageAndCodeVersionFlow.asStateFlow()
        val tapjoyHomePlacement: String
            get() = instance.remoteConfig.getString(HOME_TAPJOY_DISCOVERY)
        val lockscreenPlacementId: String
            get() = instance.remoteConfig.getString(LOCKSCREEN_PLACEMENT_ID)
        val chargingPlacementId: String
            get() = instance.remoteConfig.getString(CHARGINGSCREEN_PLACEMENT_ID)
        val feedPlacementId: String
            get() = instance.remoteConfig.getString(FEED_PLACEMENT_ID)
        /**
         * Read fresh on every call, so getLSNativeBinders builds binders for the latest activated
         * variant.
         */
        fun lockScreenAdVariant(): String {
            return instance.remoteConfig.getString(LOCKSCREEN_AD_VARIANT)
        }
        fun getLSNativeBinders(context: Context): Array<NativeAdViewBinderBase> {
            return LockscreenNativeAd.generateViewBinders(context, lockScreenAdVariant())
        }
        val adMediationProvider: AdEnums.AdMediationProvider
            get() {
                // valueOf requires the stored string to match an enum constant name exactly; any
                // other value, including an empty one, throws IllegalArgumentException.
                val providerName = instance.remoteConfig.getString(AD_MEDIATION_PROVIDER)
                return AdEnums.AdMediationProvider.valueOf(providerName)
            }
        val adMediationProviderRV: AdEnums.AdMediationProvider
            get() {
                // Same matching rule as the main provider, read from the separate RV key.
                val providerName = instance.remoteConfig.getString(AD_MEDIATION_PROVIDER_RV)
                return AdEnums.AdMediationProvider.valueOf(providerName)
            }
        val applovinSdkKey: String
            get() = instance.remoteConfig.getString(APPLOVIN_SDK_KEY)
        val adLoadingTimeoutSeconds: Long
            get() = instance.remoteConfig.getLong(AD_LOADING_TIMEOUT_SECONDS)
        val appLovinAdKeys: ApplovinUnitIdMap
            get() {
                // The raw JSON text is handed to parseApplovinUnitIdMap; once update() has set
                // defaults, it is "[]" until a remote value is activated.
                val keysString = instance.remoteConfig.getString(APPLOVIN_AD_KEYS)
                return parseApplovinUnitIdMap(keysString)
            }
        val enableUnloackIconClick: Boolean
            get() = instance.remoteConfig.getBoolean(ENABLE_UNLOCK_ICON_CLICK)
        val swimLanesAdVariant: String
            get() = instance.remoteConfig.getString(SWIM_LANES_AD_VARIANT)
        val musicPageChannels: String
            get() = instance.remoteConfig.getString(MUSIC_PAGE_CHANNELS_AD_VARIANT)

        val homePageAdVariant: String
            get() = instance.remoteConfig.getString(HOME_PAGE_AD_VARIANT)

        val shouldShowRateAppDialog: Boolean
            get() = instance.remoteConfig.getBoolean(SHOULD_SHOW_RATEUS_DIALOG_FOR_GOOGLE_PLAY)
        val loadAdOnScreenOff: Boolean
            get() = instance.remoteConfig.getBoolean(LOAD_AD_ON_SCREEN_OFF)
        val adEventWorkerPeriod: Long
            get() = instance.remoteConfig.getLong(AD_EVENT_WORKER_PERIOD)
        val rvPlacement: String
            get() = instance.remoteConfig.getString(RV_PLACEMENT)
        val getMinolinPlacementTag: String
            get() {
                // Remote Config returns an empty string for a key with no value, so a missing tag
                // falls back to earn-center.
                val tag = instance.remoteConfig.getString(MINOLIN_PLACEMENT_TAG)
                return tag.ifEmpty { "earn-center" }
            }
        val isLockscreenDisabled: Boolean
            get() = instance.remoteConfig.getBoolean(LOCKSCREEN_DISABLED)

        /**
         * Each API flag first suspends on syncInit() so the read comes after stored active values
         * have loaded. The Boolean syncInit() returns is not examined, so the read happens even
         * after a failed initialization.
         */
        suspend fun isAuthApi(): Boolean {
            instance.syncInit()
            return instance.remoteConfig.getBoolean(AUTH_API)
        }

        suspend fun isUtilsApi(): Boolean {
            instance.syncInit()
            return instance.remoteConfig.getBoolean(UTILS_API)
        }

        suspend fun isAwardingApi(): Boolean {
            instance.syncInit()
            return instance.remoteConfig.getBoolean(AWARDING_API)
        }

        suspend fun isIdentityApi(): Boolean {
            instance.syncInit()
            return instance.remoteConfig.getBoolean(IDENTITY_API)
        }

        suspend fun isFraudApi(): Boolean {
            instance.syncInit()
            return instance.remoteConfig.getBoolean(FRAUD_API)
        }

        suspend fun isRedeemApi(): Boolean {
            instance.syncInit()
            return instance.remoteConfig.getBoolean(REDEEM_API)
        }

        /**
         * Once update() has set defaults, this reads 1000 until a remote value is activated.
         */
        fun unlockDelayDuration(): Long {
            return instance.remoteConfig.getLong(UNLOCK_DELAY_DURATION)
        }

         /**
          * True when at least two apps from the comma-separated APPS_ORDER list are installed and
          * this app is not the first of them in list order.
          */
         val isConflictingWithInstalledApps: Boolean
            get() {
                val appsOrderString = instance.remoteConfig.getString(APPS_ORDER)
                // An empty setting splits into [""], which matches no package, so the result is
                // false.
                val orderedApps = appsOrderString.split(",")
                val pm: PackageManager = Smore.getInstance().packageManager
                // Flag 0 asks for no extra metadata; only package names are used below.
                val installedApplications = pm.getInstalledApplications(0)
                val installedApps = ArrayList<String>()
                for (applicationInfo in installedApplications) {
                    installedApps.add(applicationInfo.packageName)
                }
                val topOrderedAppsFound = ArrayList<String>()
                // Walks the remote list rather than the installed list, so matches keep the
                // ranking given by APPS_ORDER.
                for (app in orderedApps) {
                    if (installedApps.contains(app)) {
                        topOrderedAppsFound.add(app)
                    }
                }
                // With list "a,self,b" and a and self installed, found is [a, self], and self sits
                // at index 1, giving true. With list "self,a" and both installed, self is at index
                // 0, giving false. A single match always gives false.
                return topOrderedAppsFound.size > 1 && (
                        !topOrderedAppsFound.contains(Smore.getInstance().packageName) ||
                                topOrderedAppsFound.indexOf(Smore.getInstance().packageName) != 0
                        )
            }
        val fsoMaxServiceTime: Long
            get() = instance.remoteConfig.getLong(FSO_MAX_SERVICE_TIME)
        val fsoServiceCheckInterval: Long
            get() = instance.remoteConfig.getLong(FSO_SERVICE_CHECK_INTERVAL)

        /**
         * Runs once, when the companion first initializes, so real-time updates are heard from
         * first use onward without any call to update().
         */
        init {
            instance.remoteConfig.addOnConfigUpdateListener(object : ConfigUpdateListener {
                override fun onUpdate(configUpdate: ConfigUpdate) {
                    Timber.d("Firebase remote config update: " + configUpdate.updatedKeys)
                    // The update's values are fetched, not active: they are read once activated.
                    instance.remoteConfig.activate().addOnCompleteListener {
                        // This runs on completion whether or not activation succeeded. Only a
                        // change to the VPN key re-parses; other keys reach callers through the
                        // live getters on their next read.
                        if (configUpdate.updatedKeys.contains(VPN_EXCLUDE_PACKAGE_AND_VERSION)) {
                            _vpnExcludePackageAndCodeVersionFlow.value = mapExcludedPackagesFromVpnCheck(
                                instance.remoteConfig.getString(VPN_EXCLUDE_PACKAGE_AND_VERSION)
                            )
                        }
                    }
                }

                // Errors are only logged, and the flow and active values stay as they were.
                override fun onError(error: FirebaseRemoteConfigException) {
                    Timber.w("Firebase Config update error with code: " + error.code, error)
                }
            })
        }
    }


    /**
     * fetchAndActivate reports true only when newly fetched values were activated, so a fetch that
     * changes nothing posts nothing.
     */
    private val onSuccessListener = OnSuccessListener { aBoolean: Boolean ->
        if (aBoolean) {
            remoteLiveData.postValue(true)
        }
    }

    /**
     * Applies fresh defaults and settings, then fetches and activates. remoteLiveData signals
     * success, and the isUpdating flag is cleared when the task ends.
     */
    fun update() {
        // While a fetch is running, further calls return at once. The flag clears in the
        // completion listener on success and on failure alike.
        if (isUpdating) return // Prevent multiple fetches
        isUpdating = true
        // A zero minimum interval makes every update() go to the server instead of reusing cached
        // fetch results.
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        // The defaults are rebuilt from the current local settings on every update, so changes in
        // local storage reach keys that the server does not set.
        remoteConfig.setDefaultsAsync(initRemoteConfigDefaultSettings())
        remoteConfig.fetchAndActivate()
            .addOnSuccessListener(onSuccessListener)
            .addOnCompleteListener {
                isUpdating = false
            }
    }

    /**
     * Builds the fallback value for each key from local settings, the Valnevio configuration or
     * fixed literals. Getters return these until a fetched value for the key is activated.
     */
    private fun initRemoteConfigDefaultSettings(): HashMap<String, Any> {
        val defaults = HashMap<String, Any>()
        defaults[FACE_VERIFICATION_STEPS_KEY] =
            Smore.getInstance().settings.getNumberOfFaceVerificationSteps()
        defaults[FACE_DETECTION] = Smore.getInstance().settings.isFaceDetectionOn()
        defaults[FYBER_OFFERWALL] = Smore.getInstance().settings.isFyberOfferwallEnabled()
        defaults[IRONSRC_OFFERWALL] = Smore.getInstance().settings.isIronSrcOfferwallEnabled2()
        defaults[TAPJOY_OFFERWALL] = Smore.getInstance().settings.isTapjoyOfferwallEnabled()
        defaults[FLUENT_OFFER] = Smore.getInstance().settings.getFluentOffersEnabled()
        defaults[WIDGET_ENABLED] = Smore.getInstance().settings.getHomeScreenWidgetEnabled()
        defaults[MAX_AD_QUEUE] = Smore.getInstance().settings.getMaxAdQueue()
        defaults[BACKUP_ADS] = Smore.getInstance().settings.getApplicationUuid()
        defaults[BACKUP_EXPIRE] = Smore.getInstance().settings.getBackupAdsExpire()
        defaults[ADS_WEB_VIEW_TIME] = Smore.getInstance().settings.getAdsWebViewTime()
        defaults[PRELOAD_WEB_BG] = Smore.getInstance().settings.getPreloadWebBG()
        // Every onboarding step defaults to enabled.
        for (step in ONBOARDING_STEPS) {
            defaults[step] = true
        }
        defaults[ONBOARDING_SKIP] = true
        defaults[CHARGING_WIDGET_VERSION] = Smore.getInstance().settings.getChargingWidgetVersion()
        defaults[ONBOARDING_NEW_FLOW] = false
        defaults[TRANSITION_DELAY_SECONDS_ONBOARDING_PAGE] = 3.0 // in seconds
        defaults[HIGH_VALUE_ITEMS_TO_ALLOW] = Smore.getInstance().settings.getHighValueItemsToAllow()
        defaults[LOCKSCREEN_VARIANT] = JSONObject()
        defaults[HOME_TAPJOY_DISCOVERY] = Smore.getInstance().settings.tapjoyHomePlacement
        defaults[AD_MEDIATION_PROVIDER] = AdEnums.AdMediationProvider.ADMIXES
        defaults[AD_MEDIATION_PROVIDER_RV] = AdEnums.AdMediationProvider.ADMIXES
        defaults[APPLOVIN_AD_KEYS] =  "[]"
        defaults[LOCKSCREEN_PLACEMENT_ID] = AdmobLockscreenNativeVariant.NONE
        defaults[LOAD_AD_ON_SCREEN_OFF] = false
        defaults[LOCKSCREEN_DISABLED] = false
        defaults[APPS_ORDER] = ""
        defaults[FSO_MAX_SERVICE_TIME] = 4
        defaults[FSO_SERVICE_CHECK_INTERVAL] = 1
        defaults[AD_EVENT_WORKER_PERIOD] = 16
        // Each flag falls back to false when the Valnevio configuration has no value for it.
        defaults[AUTH_API] = ValnevioConfigurationSdk.getBooleanParameter(AUTH_API, false)
        defaults[UTILS_API] = ValnevioConfigurationSdk.getBooleanParameter(UTILS_API, false)
        defaults[AWARDING_API] = ValnevioConfigurationSdk.getBooleanParameter(AWARDING_API, false)
        defaults[IDENTITY_API] = ValnevioConfigurationSdk.getBooleanParameter(IDENTITY_API, false)
        defaults[FRAUD_API] = ValnevioConfigurationSdk.getBooleanParameter(FRAUD_API, false)
        defaults[REDEEM_API] = ValnevioConfigurationSdk.getBooleanParameter(REDEEM_API, false)
        defaults[UNLOCK_DELAY_DURATION] = 1000
        return defaults
    }

    /**
     * Suspends until Remote Config has loaded its stored values, resuming with whether that task
     * succeeded. Only the first call starts the task.
     */
    suspend fun syncInit() = suspendCoroutine<Boolean> { continuation ->
        if (initialized.get()) {
            continuation.resume(true)
        } else {
            // The flag is set before the task completes, so a caller arriving during
            // initialization resumes with true at once, without waiting.
            initialized.set(true)
            FirebaseRemoteConfig.getInstance().ensureInitialized()
                .addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        Timber.d("onSuccess")
                        // Each call resumes its continuation exactly once, here or in the failure
                        // branch, from the task's completion listener.
                        continuation.resume(true)
                    } else {
                        Timber.d("onFailure")
                        continuation.resume(false)
                    }
                }
        }
    }
}
