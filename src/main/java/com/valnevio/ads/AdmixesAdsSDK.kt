/*
 * Entry point of an ad SDK. The companion keeps one shared instance and starts a one-time
 * install-referrer fetch, and initialization then runs as a chain: configuration service, then a
 * settings worker observed through LiveData, then adapter network setup, which finally notifies
 * the queued IInitialize callbacks. After initialization, callers create per-placement managers
 * through the load and preload methods, show through the show methods, and tear down with
 * stopLoading. Lockscreen, view and full-screen placements may not share a placement string with
 * each other; app-open placements are kept apart and take part in no such check.
 */
package com.valnevio.ads

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.webkit.WebView
import android.widget.FrameLayout

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import com.valnevio.ads.adapters.ext.UrlAdAdapterCRT
import com.valnevio.ads.analytics.AnalyticsSdkHelper
import com.valnevio.ads.analytics.Performance.Sdk
import com.valnevio.ads.callbacks.IInitialize
import com.valnevio.ads.callbacks.ILockscreenAd
import com.valnevio.ads.database.AdPerformanceWorker
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AConfigHelper
import com.valnevio.ads.helpers.AdSdk
import com.valnevio.ads.helpers.AdapterInitializer
import com.valnevio.ads.helpers.AdmixesLogger.DebugTree
import com.valnevio.ads.helpers.AdmixesLogger.Forest
import com.valnevio.ads.helpers.ClassChecker
import com.valnevio.ads.helpers.DataHelper
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.helpers.Utils
import com.valnevio.ads.management.coroutines.AppOpenManager
import com.valnevio.ads.management.coroutines.BaseAdManager
import com.valnevio.ads.management.coroutines.FullScreenAdManager
import com.valnevio.ads.management.coroutines.LockscreenAdManagerCRT
import com.valnevio.ads.management.coroutines.RWAdListener
import com.valnevio.ads.management.coroutines.ViewAdManagerCRT
import com.valnevio.ads.models.Config
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.work.AdImpressionWorkerResetter
import com.valnevio.ads.work.AdmixSettingsWorker
import com.valnevio.ads.work.AdmixSettingsWorker.SettingStatus
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import com.valnevio.firebase_valnevio.ValnevioFirebaseHelper
import com.valnevio.livedata.ValnevioLiveDataSdk
import com.valnevio.livedata.repository.IpLocationRepository
import com.valnevio.livedata.repository.LocationResponse
import com.valnevio.livedata.tools.AppExecutorsImpl
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.applovin.sdk.AppLovinSdk
import com.ironsource.mediationsdk.IronSource
import com.mixpanel.android.mpmetrics.MixpanelAPI

import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Holds one ad manager per placement in each of four maps, reusing a manager when the same key
 * comes back; initialization state sits in the companion, so all callers share it through one
 * instance.
 */
class AdmixesAdsSDK(val context: Context) {
    /**
     * Assigned only inside initialize; reading it earlier throws
     * UninitializedPropertyAccessException, which is why updateUserUuid checks isInitialized
     * first.
     */
    lateinit var config: Config
        private set

    /**
     * Keyed by placement string, except the view-ad map, which is keyed by placement plus an
     * optional identifier.
     */
    private val _lockscreenAdManagers: HashMap<String, LockscreenAdManagerCRT> = HashMap()
    private val _adViewAdManagers: HashMap<InAppAdPlacement, ViewAdManagerCRT> = HashMap()
    private val _fullScreenAdManagers: HashMap<String, FullScreenAdManager> = HashMap()
    private val _appOpenManagers: HashMap<String, AppOpenManager> = HashMap()

    /**
     * Kept in fields so the settings observer can detach itself on Success; the location observer
     * is registered with observeForever and stays attached.
     */
    private lateinit var settingsObserver: Observer<SettingStatus>
    private lateinit var ipLocationObserver: Observer<LocationResponse>
    /**
     * Callbacks queued while initialization is in flight; completeInitialization notifies and
     * clears them, while a settings Failure notifies them without clearing the list.
     */
    private val callbacks: ArrayList<IInitialize> = ArrayList()

    companion object {
        private lateinit var instance: AdmixesAdsSDK
        var isTestMode: Boolean = false
            private set
        internal var limitAdTracking: Boolean = false
            private set

        // Together with _initializing this gives three states: idle, in progress, done. If adapter
        // setup reports false, both end up false, so a later initialize call runs the whole chain
        // again.
        private val _initialized = AtomicBoolean(false)
        private val _initializing = AtomicBoolean(false)
        // Set when a referrer connection starts and reset only on an OK response, so after any
        // other response later attempts in the same process return early.
        private val referrerAtomic = AtomicBoolean(false)


        // Builds the instance on first call from the application context, starts the referrer
        // fetch unless preferences say it finished, then forwards. mixpanelAPI is safe-cast, so
        // any object that is not a MixpanelAPI arrives as null.
        fun initialize(context: Context, config: Config, mixpanelAPI: Any? = null, callback: IInitialize? = null) {
            if (!::instance.isInitialized) {
                instance = AdmixesAdsSDK(context.applicationContext)
                SPrefsHelper.init(context)
            }
            if (!SPrefsHelper.installReferrerFetchComplete) initInstallReferer(context.applicationContext)
            instance.initialize(config, mixpanelAPI as? MixpanelAPI, callback)
        }

        // ================= autoinitializing external SDKs ===========
        // pass context and see if can load config from shared prefs and if yes call initialize for it.
        internal fun initialize(context: Context) {
            // Preferences must be initialized before reading the stored config, since that config
            // is what initialize(context, config) saved earlier.
            SPrefsHelper.init(context)
            if (SPrefsHelper.config == null) {
                Forest.d("skipping initialize no config available")
                return
            }
            // Goes through the public entry with no callback, so only callbacks already queued
            // hear the outcome.
            initialize(context, SPrefsHelper.config!!)
        }
        // ================= autoinitializing external SDKs ===========

        fun limitAdTracking(limit: Boolean){
            limitAdTracking = limit
        }

        // Throws if called before any initialize, because instance is lateinit.
        @JvmStatic
        fun getInstance(): AdmixesAdsSDK = instance

        fun enableTestMode(enabled: Boolean) {
            // Acts only on a change, so calling enableTestMode(true) twice does not plant a second
            // DebugTree.
            if (enabled != isTestMode) {
                isTestMode = enabled
                when (isTestMode) {
                    true -> Forest.plant(DebugTree())
                    else -> Forest.uprootAll()
                }
            }
        }

        fun openAppLovinDebugger(context: Context) {
            // Looks up getInstance(Context) and showMediationDebugger by reflection; any
            // exception, including a missing method, is printed and swallowed.
            try {
                // this will open the mediation debugger
                val sdkKeyClazz = AppLovinSdk::class.java
                val sdkVersion = AppLovinSdk.VERSION
                val sdkKeyObj = sdkKeyClazz.getMethod("getInstance", Context::class.java).invoke(null, context)
                val showMediationDebugger = sdkKeyObj.javaClass.getMethod("showMediationDebugger")
                showMediationDebugger.invoke(sdkKeyObj)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun openIronSourceDebugger(context: Context) {
            try {
                // Invokes the static launchTestSuite(Context) with a null receiver; failures are
                // printed and swallowed the same way.
                val sdkKeyClazz = IronSource::class.java
                val launchTestSuite = sdkKeyClazz.getMethod("launchTestSuite", Context::class.java)
                launchTestSuite.invoke(null, context)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Marks each given AdSdk unavailable and returns the companion, so calls chain, for
        // example without(a, b).initialize(context, config).
        fun without(vararg sdks: AdSdk): Companion {
            sdks.forEach { it.isAvailable = false }
            return this
        }

        private fun initInstallReferer(context: Context) {
            // getAndSet returns the old value: the first caller sees false and proceeds, while any
            // caller arriving while the flag is true returns at once.
            if (referrerAtomic.getAndSet(true)) return
            val referrerClient = InstallReferrerClient.newBuilder(context).build()
            referrerClient.startConnection(object : InstallReferrerStateListener {
                override fun onInstallReferrerSetupFinished(responseCode: Int) {
                    when (responseCode) {
                        InstallReferrerClient.InstallReferrerResponse.OK -> {
                            // On OK the referrer URL, click time and install-begin time (both in
                            // seconds) are stored, and the fetch is marked complete so future
                            // initialize calls skip it.
                            val response = referrerClient.installReferrer
                            response.apply {
                                SPrefsHelper.referrerUrl = installReferrer
                                SPrefsHelper.refererrerClickTime = referrerClickTimestampSeconds
                                SPrefsHelper.appInstallTime = installBeginTimestampSeconds
                                SPrefsHelper.installReferrerFetchComplete = true 
                            }
                            // The connection is ended and the guard reset only on this OK path.
                            referrerClient.endConnection()
                            referrerAtomic.set(false)
                            Forest.tag("InstallReferrer").e("Referrer url ${response.installReferrer}")

                        }
                        InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                            Forest.tag("InstallReferrer").e("Referrer Feature Not Supported")
                            // API not available on the current Play Store app.
                        }
                        InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                            Forest.tag("InstallReferrer").e("Referrer Service Unavailable")
                            // Connection couldn't be established.
                        }
                    }
                }

                // A disconnect is only logged; nothing retries here.
                override fun onInstallReferrerServiceDisconnected() {
                    Forest.tag("InstallReferrer").d("onInstallReferrerServiceDisconnected")
                }

            })
        }
    }

    /**
     * The synchronized wrapper is filled through Utils.addSync; availableAdapters points at this
     * same list object, so later additions show up through it.
     */
    private var _availableAdapters = Collections.synchronizedList(ArrayList<String>())

    internal var availableAdapters: List<String> = _availableAdapters
        get() = field

    /**
     * Created lazily on first use by initialize, so the IO scope exists only once initialization
     * has started.
     */
    private val adMixesAdsScope by lazy { CoroutineScope(Dispatchers.IO) }

    /**
     * Already initialized means the callback fires at once; otherwise it is queued, and if a run
     * is in progress nothing more happens. A new run marks itself in progress, persists config,
     * starts config, analytics and remote config, loads data on IO and schedules the
     * impression-cap reset.
     */
    internal fun initialize(config: Config, mixpanelAPI: MixpanelAPI?, callback: IInitialize? = null) {
        Forest.d("initialize")
        // check if already initialized
        if (_initialized.get()) {
            // make sure to notify callback
            Forest.d("already initialized")
            callback?.onInitialized()
            return
        }

        // Queued before the in-progress check, so a second caller arriving mid-initialization is
        // still notified when the run finishes.
        if (null != callback) callbacks.add(callback)

        if (_initializing.get()) {
            // not initialized as yet ignore
            Forest.d("still initializing")
            return
        }

        // =============== performance monitoring ===============

        Sdk.startSdkInitialization()

        _initializing.set(true)
        // Persisted so the internal initialize(context) can restart from preferences.
        SPrefsHelper.config = config
        this.config = config
        initConfigSDK()
        AnalyticsSdkHelper.init(context, config.clientId, config.affiliateId, isTestMode, context.packageName, mixpanelAPI)

        ValnevioFirebaseHelper.initFirebaseRemoteConfigs(context, null, isTestMode = isTestMode)

        // populateData runs on the IO dispatcher, off the caller's thread.
        adMixesAdsScope.launch {
            DataHelper.populateData(context)
        }

        // schedule the impression cap reset
        AdImpressionWorkerResetter.enqueueCapResetter(context)
    }

    /**
     * If the config is already usable, settings sync starts right away; otherwise an auto-update
     * is requested, and sync starts only when it succeeds, reports changes and leaves the config
     * usable.
     */
    private fun initConfigSDK() {
        Forest.d("initConfigSDK")

        // initialize ConfigService
        ValnevioConfigurationSdk.initialize(context, false, config.clientId, config.affiliateId)

        // check if anything is required to be synced
        if (AConfigHelper.configOK()) {
            syncAdmixesSettings()
            return
        }

        ValnevioConfigurationSdk.requestConfigAutoUpdate { success, configChanges, _, _ ->
            val invalidSettings = success && configChanges && AConfigHelper.configOK()

            Forest.d("failed initializing Config API: $success && $configChanges ${AConfigHelper.configOK()}")

            if (invalidSettings) {
                syncAdmixesSettings()
                return@requestConfigAutoUpdate
            }
            Forest.e( "Configuration API doesn't have necessary settings")
        }

    }

    // syncs admixes settings so that ad partners can be initialized.
    private fun syncAdmixesSettings() {

        // =============== performance monitoring ===============
        Sdk.settingsSyncStart()

        Forest.d("syncAdmixesSettings for user ${config.userUuid}")
        // On a first pass _availableAdapters is still empty (completeInitialization fills it
        // later), so only config and preferences take the uuid here.
        updateUserUuid(config.userUuid)

        // The returned LiveData reports Loading, Success or Failure for the settings worker.
        val settingUpdaterLiveData = AdmixSettingsWorker.enqueueSettingsWorker(context)

        // ========= initialize location service as well ===========

        ValnevioLiveDataSdk.initialize(context, AppExecutorsImpl(), "", "", context.packageName, hostAppVersionName())
        // Only a successful response with a country code updates the stored location; otherwise
        // the previous value stays.
        ipLocationObserver = Observer { locationResponse ->
            if (locationResponse.isSuccessful) {
                val locationInfo = locationResponse.locationInfo
                locationInfo?.countryCode?.let {
                    SPrefsHelper.ipLocation = it
                }
            }
        }
        IpLocationRepository.getInstance().ipLiveData.observeForever(ipLocationObserver)


        // ========= initialize location service as well ===========


        // wait for the settings before partner network initialization
        settingsObserver = Observer {
            when (it) {
                SettingStatus.Loading -> {
                    Forest.d("Admix settings are being updated")
                }
                SettingStatus.Success -> {
                    Forest.d("Admix settings available")
                    // Removed before completeInitialization so a repeated Success emission cannot
                    // run adapter setup twice.
                    settingUpdaterLiveData.removeObserver(settingsObserver)

                    // =============== performance monitoring ===============
                    Sdk.settingsSync()

                    // call complete initialization for ad partners
                    completeInitialization()


                }
                SettingStatus.Failure -> {
                    Forest.e("Failed updating admix settings")
                    callbacks.forEach {
                        it.onFailedToInitialize()
                    }
                }
            }
        }


        // LiveData.observeForever must be called on the main thread and needs no lifecycle owner;
        // removal happens manually on Success.
        settingUpdaterLiveData.observeForever(settingsObserver)


    }

    /**
     * Schedules ad reports, then sets up the networks: the first lambda records each available
     * adapter name, and the second gets the overall result.
     */
    private fun completeInitialization() {
        Forest.d("completeInitialization")

        // =============== performance monitoring ===============
        Sdk.startInitializingAdPartners()

        Forest.d("AdPerformanceWorker scheduleReports start")
        AdPerformanceWorker.Report.scheduleAdReports()

        // =============== performance monitoring ===============


        AdapterInitializer.initializeAvailableNetworks({
            Utils.addSync(_availableAdapters, it)
        }) {
            Forest.d("early availableAdNetworks: $availableAdapters")
            // For example, a false result leaves _initialized false and clears _initializing, each
            // queued callback gets onFailedToInitialize, and the list is emptied so a later
            // initialize starts fresh.
            _initialized.set(it)
            _initializing.set(false)
            // inform calbacks accordingly
            callbacks.forEach { cb ->
                if (it) cb.onInitialized()
                else {
                    cb.onFailedToInitialize()
                }
            }
            callbacks.clear()

            // =============== performance monitoring ===============
            Sdk.sdkInitializationFinished()
            // =============== performance monitoring ===============

        }

    }

    /**
     * Read from preferences, not from config, so it works before initialize has assigned config.
     */
    fun userUuid() = SPrefsHelper.userUuid

    /**
     * A null id is ignored. Otherwise the id goes into config (re-saved) when present and into
     * preferences, and each available adapter name, trimmed, is matched to an AdSdk title;
     * unmatched names, or a null generated adapter, are skipped.
     */
    fun updateUserUuid(userId: String?) {
        userId?.let {
            if (::config.isInitialized) {
                config.userUuid = it
                SPrefsHelper.config = config
            }
            SPrefsHelper.userUuid = it

            availableAdapters.forEach { ad->
                AdSdk.entries.firstOrNull {adSdk->
                    adSdk.title == ad.trim()
                }?.let {sdkPartner ->
                    val coroutineAdapter = ClassChecker.generateCoroutineAdapter(sdkPartner, this)
                    coroutineAdapter?.updateUserId(it)
                }
            }
        }

    }

    /**
     * Matches on placement alone, so a view ad under any identifier counts as a conflict.
     */
    private fun <T : BaseAdManager> HashMap<InAppAdPlacement, T>.hasPlacement(placement: String): Boolean =
        keys.any { it.placement == placement}

    fun loadLockscreenAd(
        placement: String = "lockscreen",
        activity: Activity?,
        lifecycle: Lifecycle,
        callback: ILockscreenAd,
        containerView: FrameLayout,
        isChargeScreen: Boolean = false,
        viewBinders: Array<NativeAdViewBinderBase>? = null
    ) {
        // Rejects a placement already used for a view or full-screen ad; a repeated lockscreen
        // placement reuses its manager.
        if (_adViewAdManagers.hasPlacement(placement) || _fullScreenAdManagers.containsKey(placement)) {
            throw IllegalArgumentException("Can not have same placement")
        }
        var manager = _lockscreenAdManagers[placement]
        if (manager == null) {
            manager = LockscreenAdManagerCRT(placement)
            _lockscreenAdManagers[placement] = manager
        }

        manager.loadLockScreenAd(
            callback,
            containerView,
            viewBinders,
            activity,
            lifecycle,
            isChargeScreen
        )

    }
    fun loadViewAd(
        placement: String,
        activity: Activity? = null,
        lifecycle: Lifecycle?,
        callback: RWAdListener,
        availableTypes: List<AdTypes>,
        viewBinders: Array<NativeAdViewBinderBase>? = null,
        identifier: Int? = null
    ) {
        // Same exclusivity rule, checked against the lockscreen and full-screen maps.
        if (_lockscreenAdManagers.containsKey(placement) || _fullScreenAdManagers.containsKey(placement)) {
            throw IllegalArgumentException("Can not have same placement")
        }

        // Keying by identifier too lets one placement string host several views, for example
        // ("feed", 1) and ("feed", 2) get separate managers.
        val inAppAdPlacement = InAppAdPlacement(placement, identifier)

        var manager = _adViewAdManagers[inAppAdPlacement]
        if (manager == null) {
            manager = ViewAdManagerCRT(placement)
            _adViewAdManagers[inAppAdPlacement] = manager
        }
        manager.load(callback, availableTypes, viewBinders, activity, lifecycle)
    }

    fun preloadFullScreenAd(
        placement: String,
        activity: Activity? = null,
        lifecycle: Lifecycle?,
        callback: RWAdListener,
        availableTypes: List<AdTypes>?
    ) {
        // Same exclusivity rule, checked against the lockscreen and view maps.
        if (_lockscreenAdManagers.containsKey(placement) || _adViewAdManagers.hasPlacement(placement)) {
            throw IllegalArgumentException("Can not have same placement")
        }
        var manager = _fullScreenAdManagers[placement]
        if (manager == null) {
            manager = FullScreenAdManager(placement)
            _fullScreenAdManagers[placement] = manager
        }

        manager.preloadFullScreenAd(callback, availableTypes, activity, lifecycle)

    }

    /**
     * Runs no placement-conflict check and always asks its manager for the APPOPEN type, passing
     * null for activity and lifecycle.
     */
    fun loadAppOpenAd(
        placement: String,
        callback: RWAdListener,
        viewBinders: Array<NativeAdViewBinderBase>? = null
    ) {
        var manager = _appOpenManagers[placement]
        if (manager == null) {
            manager = AppOpenManager(placement)
            _appOpenManagers[placement] = manager
        }
        manager.load(callback, listOf(AdTypes.APPOPEN), viewBinders, null, null)
    }


    /**
     * Does nothing if no preload was started for this placement or it was stopped.
     */
    fun showFullScreenAd(placement: String) {
        val fullScreenAdConfig = _fullScreenAdManagers[placement]
        fullScreenAdConfig?.showFullScreenAd()
    }

    /**
     * The identifier must equal the one given to loadViewAd; ("feed", null) does not find a
     * manager stored under ("feed", 1).
     */
    fun showViewAd(placement: String, identifier: Int? = null, onAdReady: (View) -> Unit) {
        val adViewAdConfig = _adViewAdManagers[InAppAdPlacement(placement, identifier)]
        adViewAdConfig?.showAd(onAdReady)
    }

    fun showAppOpenAd(
        placement: String, activity: Activity, lifecycle: Lifecycle,
        onAdReady: (View) -> Unit
    ) {
        val appOpenManager = _appOpenManagers[placement]
        appOpenManager?.showAppOpenAd(activity, lifecycle, onAdReady)
    }

    /**
     * Halts and removes the placement from every map; for view ads only the entry with this exact
     * identifier goes, and others under the same placement remain.
     */
    fun stopLoading(placement: String, identifier: Int? = null) {
        _lockscreenAdManagers[placement]?.haltEverything()
        _lockscreenAdManagers.remove(placement)

        _adViewAdManagers.haltEverything(placement, identifier)

        _fullScreenAdManagers[placement]?.haltEverything()
        _fullScreenAdManagers.remove(placement)

        _appOpenManagers[placement]?.haltEverything()
        _appOpenManagers.remove(placement)

    }

    /**
     * From API 33 (TIRAMISU) the PackageInfoFlags overload is used, older releases take int flags;
     * "1.0.0" is returned when versionName is null or the package is not found.
     */
    fun hostAppVersionName(): String {
        try {
            val pInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager.getPackageInfo(
                    context.packageName,
                    PackageManager.PackageInfoFlags.of(0)
                )
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)

            }
            return pInfo.versionName ?: "1.0.0"
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        return "1.0.0"
    }

    fun createValnevioWebView(): WebView {
        // Builds a new UrlAdAdapterCRT on every call, bound to this SDK, and returns its WebView
        // for the application context.
        return UrlAdAdapterCRT(this).getWebView(context)
    }


    /**
     * Data-class equality over both fields lets the map find entries by freshly built keys.
     */
    private data class InAppAdPlacement(val placement: String, val identifier: Int?)

    /**
     * Builds the same key that loadViewAd stored, halts that manager if present, then removes it.
     */
    private fun <T : BaseAdManager> HashMap<InAppAdPlacement, T>.haltEverything(placement: String, identifier: Int?) {
        val inAppAdPlacement = InAppAdPlacement(placement, identifier)

        this[inAppAdPlacement]?.haltEverything()
        remove(inAppAdPlacement)
    }
}
