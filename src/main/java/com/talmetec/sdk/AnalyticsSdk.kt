/*
 * Records app events in a local event store through EventDao, each tied to a user-and-phone
 * record, and forwards the same events to registered third-party analytics SDKs when remote
 * configuration allows it. Initialization runs through the companion's initialize, then init and
 * forceInit: it opens the event database, waits for the configuration SDK, builds the Analytics
 * settings, reads the advertising id, persists settings and publishes a shared EventRepository.
 * The public addEvent and setUser calls launch coroutines on the main dispatcher, write to the
 * database first and only then notify third parties. Until eventDao and analytics are set, these
 * calls quietly do nothing locally.
 */
package com.talmetec.sdk

import android.content.Context

import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager

import com.valnevio.firebase_valnevio.ValnevioFirebaseHelper
import com.valnevio.firebase_valnevio.FirebaseConfigs
import com.talmetec.sdk.AnalyticsSdkAdvertisingId.Companion.updateAdvertisingId
import com.talmetec.sdk.data.Analytics
import com.talmetec.sdk.data.AnalyticsConfig
import com.talmetec.sdk.data.AnalyticsInitStatus
import com.talmetec.sdk.db.EventDao
import com.talmetec.sdk.db.EventData
import com.talmetec.sdk.db.EventInfo
import com.talmetec.sdk.db.UserAndPhoneData
import com.talmetec.sdk.helpers.AnalyticsLogger.DebugTree
import com.talmetec.sdk.helpers.AnalyticsLogger.Forest
import com.talmetec.sdk.helpers.FirebaseAnalyticsHelper
import com.talmetec.sdk.listeners.AnalyticsSdkInitializationListener
import com.talmetec.sdk.listeners.IAnalytics
import com.talmetec.sdk.repository.ValnevioConfigurationSdkRepository
import com.talmetec.sdk.repository.ValnevioConfigurationSdkRepositoryImpl
import com.talmetec.sdk.repository.ConfigHelperRepository
import com.talmetec.sdk.repository.ConfigHelperRepositoryImpl
import com.talmetec.sdk.repository.EventDatabaseRepository
import com.talmetec.sdk.repository.EventDatabaseRepositoryImpl
import com.talmetec.sdk.repository.EventRepository
import com.talmetec.sdk.repository.EventRepositoryImpl
import com.talmetec.sdk.repository.SharedPreferencesRepository
import com.talmetec.sdk.repository.SharedPreferencesRepositoryImpl
import com.talmetec.sdk.worker.EventAggregateAndPostWorker
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.coroutines.resume

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * The constructor is internal, so callers reach the single shared object through the companion's
 * instance property.
 */
class AnalyticsSdk internal constructor() {

    /**
     * Assigned by initEventDatabase; every database path checks isInitialized first, so calls made
     * before initialization are dropped instead of throwing.
     */
    private lateinit var eventDao: EventDao
    /**
     * Holds the Firebase helper added at the end of initialization plus anything passed to
     * addExternalSdks; entries are added only while third-party tracking is enabled.
     */
    private val thirdPartySdks = mutableListOf<IAnalytics>()
    /**
     * Stays null until init runs; getOrCreateUserAndPhoneData uses it to refresh the advertising
     * id before each event is stored.
     */
    private var context: Context? = null

    private lateinit var firebaseAnalyticsHelper: FirebaseAnalyticsHelper

    /**
     * Built by syncAnalyticsSettings from remote configuration; its flags gate third-party
     * forwarding, and its advertisingId is written into payloads and user records.
     */
    internal lateinit var analytics: Analytics

    /**
     * Null pairs are dropped, so the no-payload addEvent, which passes a single null, yields an
     * empty list. The list is rebuilt for each SDK, so the advertising id is appended exactly once
     * per SDK rather than piling up.
     */
    private fun sendThirdPartyData(key: String, vararg analyticsData: Pair<String, Any?>?) {
        if (!this::analytics.isInitialized || !analytics.thirdPartyTrackingEnabled) return

        thirdPartySdks.forEach {
            val allDatas: MutableList<Pair<String, Any?>> = analyticsData.filterNotNull().toMutableList()

            if (analytics.sendAdvertisingId) {
                analytics.advertisingId?.let {
                    allDatas.add(Pair("advertisingId", it))
                }
            }
            if (allDatas.isEmpty()) {
                Forest.d("${it.analyticsName()} Add event: $key")
            } else {
                Forest.d("${it.analyticsName()} Add event: $key with data:")
            }
            allDatas.forEach {
                Forest.d("\t ${it.first} : ${it.second}")
            }
            // Generic types are erased at runtime, so this cast of the Pair array cannot fail,
            // although values inside may still be null.
            @Suppress("UNCHECKED_CAST")
            it.sendEvent(key, *(allDatas.toTypedArray() as Array<Pair<Any, Any>?>))
        }
    }

    /**
     * Third-party SDKs are updated only when tracking is enabled, but the local database update is
     * launched in every case. Every SDK receives setUserUuid before any of them receives the UUID
     * user parameter.
     */
    fun setUser(uuid: String) {
        if (this::analytics.isInitialized && analytics.thirdPartyTrackingEnabled) {
            thirdPartySdks.forEach {
                Forest.d("${it.analyticsName()} Set user uuid: $uuid")
                it.setUserUuid(uuid)
            }

            thirdPartySdks.forEach {
                it.setUserParams("UUID", uuid)
            }
        }

        CoroutineScope(Dispatchers.Main).launch {
            setUserCrt(uuid)
        }
    }

    /**
     * The uuid is stored in the companion before the database check, so events recorded later are
     * attributed to this user even if the DAO was not ready yet.
     */
    internal suspend fun setUserCrt(userUuid: String) {
        AnalyticsSdk.userUuid = userUuid
        if (!this::eventDao.isInitialized) return
        val oldUser = eventDao.getUserAndPhoneData(userUuid)

        // When a record for this uuid already exists and an anonymous record also exists, both ids
        // go to updateUserAndPhoneInfo and the anonymous events are then deleted. Otherwise the
        // anonymous record is relabelled. For example, events logged before login sit under a
        // null-user record, and the first setUser("abc") with no "abc" record assigns that record
        // to "abc".
        if (oldUser != null) {
            val oldId = oldUser.userAndPhoneDataId
            val tmpUUID = eventDao.getUserAndPhoneDataForNullUser()
            if (tmpUUID != null) {
                eventDao.updateUserAndPhoneInfo(oldId, tmpUUID.userAndPhoneDataId)
                eventDao.deleteEventsForNullUser()
                Forest.d("User set with uuid: $userUuid")
                return
            }
        }
        eventDao.updateUserUuidForNullUser(userUuid)

        Forest.d("User set with uuid: $userUuid")
    }

    /**
     * Forwarded only to third-party SDKs; nothing is stored locally.
     */
    fun setUserData(parameterName: String, parameterValue: Any) {
        if (!this::analytics.isInitialized || !analytics.thirdPartyTrackingEnabled) return

        thirdPartySdks.forEach {
            Forest.d("${it.analyticsName()} Set user param: $parameterName[$parameterValue]")
            it.setUserParams(parameterName, parameterValue)
        }
    }

    /**
     * The local insert finishes before third-party forwarding starts, because both run in order
     * inside the same coroutine.
     */
    fun addEvent(eventName: String) {

        CoroutineScope(Dispatchers.Main).launch {
            addEventCrt(eventName)
            sendThirdPartyData(eventName, null)
        }
    }

    /**
     * A bare event has no payload row, so eventDataId stays null.
     */
    internal suspend fun addEventCrt(eventName: String) {
        if (!this::eventDao.isInitialized || !this::analytics.isInitialized) return
        val userAndPhoneDataId = getOrCreateUserAndPhoneData()

        eventDao.insertEventInfo(
            EventInfo(
                eventName = eventName,
                userAndPhoneDataId = userAndPhoneDataId,
                eventDataId = null
            )
        )
        Forest.d("Event added: $eventName")
    }

    fun addEvent(eventName: String, eventData: String) {
        CoroutineScope(Dispatchers.Main).launch {
            addEventCrt(eventName, eventData)
            sendThirdPartyData(eventName, Pair("string_data", eventData))
        }
    }

    /**
     * The payload row is inserted first because the EventInfo row needs the id it returns.
     */
    internal suspend fun addEventCrt(eventName: String, eventData: String) {
        if (!this::eventDao.isInitialized || !this::analytics.isInitialized) return
        val userAndPhoneDataId = getOrCreateUserAndPhoneData()

        val eventDataId =
            eventDao.insertEventData(
                EventData(
                    stringData = eventData,
                    userAndPhoneDataId = userAndPhoneDataId
                )
            )

        eventDao.insertEventInfo(
            EventInfo(
                eventName = eventName,
                userAndPhoneDataId = userAndPhoneDataId,
                eventDataId = eventDataId
            )
        )
        Forest.d("Event added: $eventName with data: $eventData")
    }

    fun addEvent(eventName: String, eventData: Long) {
        CoroutineScope(Dispatchers.Main).launch {
            addEventCrt(eventName, eventData)
            sendThirdPartyData(eventName, Pair("long_data", eventData))
        }
    }

    /**
     * Follows the same two-step insert as the String overload, storing the value in longData.
     */
    internal suspend fun addEventCrt(eventName: String, eventData: Long) {
        if (!this::eventDao.isInitialized || !this::analytics.isInitialized) return
        val userAndPhoneDataId = getOrCreateUserAndPhoneData()

        val eventDataId =
            eventDao.insertEventData(
                EventData(
                    longData = eventData,
                    userAndPhoneDataId = userAndPhoneDataId
                )
            )

        eventDao.insertEventInfo(
            EventInfo(
                eventName = eventName,
                userAndPhoneDataId = userAndPhoneDataId,
                eventDataId = eventDataId
            )
        )
        Forest.d("Event added: $eventName with data: $eventData")
    }

    fun addEvent(eventName: String, eventData: Boolean) {
        CoroutineScope(Dispatchers.Main).launch {
            addEventCrt(eventName, eventData)
            sendThirdPartyData(eventName, Pair("boolean_data", eventData))
        }
    }

    /**
     * Follows the same two-step insert as the String overload, storing the value in booleanData.
     */
    internal suspend fun addEventCrt(eventName: String, eventData: Boolean) {
        if (!this::eventDao.isInitialized || !this::analytics.isInitialized) return
        val userAndPhoneDataId = getOrCreateUserAndPhoneData()

        val eventDataId =
            eventDao.insertEventData(
                EventData(
                    booleanData = eventData,
                    userAndPhoneDataId = userAndPhoneDataId
                )
            )

        eventDao.insertEventInfo(
            EventInfo(
                eventName = eventName,
                userAndPhoneDataId = userAndPhoneDataId,
                eventDataId = eventDataId
            )
        )
        Forest.d("Event added: $eventName with data: $eventData")
    }

    fun addEvent(eventName: String, vararg eventData: Pair<String, Any?>) {
        CoroutineScope(Dispatchers.Main).launch {
            addEventCrt(eventName, *eventData)
            sendThirdPartyData(eventName, *eventData)
        }
    }

    /**
     * Each value is stored through toString, so ("level", 3) is saved as ("level", "3") and a null
     * value becomes the text "null". Third-party SDKs still receive the original typed values.
     */
    internal suspend fun addEventCrt(eventName: String, vararg eventData: Pair<String, Any?>) {
        if (!this::eventDao.isInitialized || !this::analytics.isInitialized) return
        val userAndPhoneDataId = getOrCreateUserAndPhoneData()

        val eventDataId =
            eventDao.insertEventData(
                EventData(
                    pairData = eventData.map { Pair(it.first, it.second.toString()) },
                    userAndPhoneDataId = userAndPhoneDataId
                )
            )

        eventDao.insertEventInfo(
            EventInfo(
                eventName = eventName,
                userAndPhoneDataId = userAndPhoneDataId,
                eventDataId = eventDataId
            )
        )
        Forest.d("Event added: $eventName with data: $eventData")
    }

    /**
     * Init valnevio Configuration SDK
     * @param context: Application Context
     * @param clientId: Our client id
     * @param affiliateId: Affiliate id
     */

    private suspend fun initConfigSDK(
        context: Context,
        clientId: String,
        affiliateId: String,
        valnevioConfigRepository: ValnevioConfigurationSdkRepository,
        configHelperRepository: ConfigHelperRepository
    ): AnalyticsInitStatus =
        suspendCancellableCoroutine { continuation ->
            Forest.d("initConfigSDK")
            valnevioConfigRepository.initialize(
                context,
                false,
                clientId,
                affiliateId
            )

            // If configuration is already usable, Firebase is initialized and the coroutine
            // resumes at once with Success. Otherwise the listener receives the continuation, and
            // the caller stays suspended until the listener resumes it.
            if (configHelperRepository.configOK()) {
                Forest.d("configOK()")
                initFirebase(context, configHelperRepository)
                continuation.resume(AnalyticsInitStatus.Success)
            } else {
                valnevioConfigRepository.requestConfigAutoUpdate(
                    AnalyticsSdkConfigListener(
                        configHelperRepository,
                        this,
                        context,
                        continuation
                    )
                )
            }
        }

    /**
     * Calls made before initialization finishes, or while tracking is disabled, are ignored.
     * Duplicates are not checked, so adding the same SDK twice makes it receive every event twice.
     */
    fun addExternalSdks(sdk: IAnalytics) {
        if (!this::analytics.isInitialized || !analytics.thirdPartyTrackingEnabled) return
        synchronized(thirdPartySdks) {
            thirdPartySdks.add(sdk)
        }
    }

    /**
     * The context is saved even on repeat calls. Because the initialized flag lives in the
     * companion, a second call returns Success without touching the database or configuration
     * again.
     */
    @Suppress("UNUSED_EXPRESSION")
    internal suspend fun init(
        context: Context,
        clientId: String,
        affiliateId: String,
        eventDatabaseRepository: EventDatabaseRepository = EventDatabaseRepositoryImpl(),
        valnevioConfigRepository: ValnevioConfigurationSdkRepository = ValnevioConfigurationSdkRepositoryImpl(),
        configHelperRepository: ConfigHelperRepository = ConfigHelperRepositoryImpl(),
        sharedPreferencesRepository: SharedPreferencesRepository = SharedPreferencesRepositoryImpl(context)
    ): AnalyticsInitStatus {
        this.context = context
        Forest.d("init")

        if (_initialized.get()) {
            Forest.d("init success")
            return AnalyticsInitStatus.Success
        }

        return forceInit(
            context,
            clientId,
            affiliateId,
            eventDatabaseRepository,
            valnevioConfigRepository,
            configHelperRepository,
            sharedPreferencesRepository
        )
    }

    /**
     * The steps must run in this order. The database has to open first, and any exception there is
     * reported as Failed. A configuration status other than Success also gives Failed.
     * syncAnalyticsSettings must run before setAdvertisingId and putAnalytics, since both read
     * analytics. A missing analytics API is saved as an empty string.
     */
    internal suspend fun forceInit(
        context: Context,
        appId: String,
        affiliateId: String,
        eventDatabaseRepository: EventDatabaseRepository,
        valnevioConfigRepository: ValnevioConfigurationSdkRepository,
        configHelperRepository: ConfigHelperRepository,
        sharedPreferencesRepository: SharedPreferencesRepository
    ): AnalyticsInitStatus {
        Forest.d("init")

        try {
            initEventDatabase(context, eventDatabaseRepository)
        } catch (e: Exception) {
            Forest.d("init failed")
            return AnalyticsInitStatus.Failed
        }

        val status = initConfigSDK(
            context,
            appId,
            affiliateId,
            valnevioConfigRepository,
            configHelperRepository
        )
        if (status !is AnalyticsInitStatus.Success) return AnalyticsInitStatus.Failed
        syncAnalyticsSettings(configHelperRepository)
        setAdvertisingId(context)

        sharedPreferencesRepository.putAnalytics(analytics)
        sharedPreferencesRepository.putAnalyticsConfig(
            AnalyticsConfig(
                configHelperRepository.getAnalyticsApi() ?: "", appId, affiliateId
            )
        )

        return finishInitialization(sharedPreferencesRepository, context)
    }

    /**
     * The period is reportingFrequency in days, so a value of 7 schedules a weekly run. This reads
     * analytics, so it must be called only after settings are synced.
     */
    internal fun startAggregateAndPostWorker(context: Context) {
        Forest.d("EventWorker Start")

        val workRequest =
            PeriodicWorkRequestBuilder<EventAggregateAndPostWorker>(
                analytics.reportingFrequency.toLong(), TimeUnit.DAYS
            ).build()

        val workManager = WorkManager.getInstance(context)
        // A fixed unique name with the UPDATE policy makes repeated calls change the existing
        // schedule instead of adding a second worker.
        workManager.enqueueUniquePeriodicWork(
            "eventWorker",
            ExistingPeriodicWorkPolicy.UPDATE, workRequest
        )

        // The scheduled periodic work is then observed, logging its next run time.
        CoroutineScope(Dispatchers.Main).launch {
            AnalyticsSdkWorkObserver.observeAggregateWorker(context, workRequest)
        }
    }

    /**
     * The Firebase helper is created and registered only when third-party tracking is enabled in
     * the synced settings.
     */
    private fun initThirdPartySdk(context: Context) {
        if (!this::analytics.isInitialized || !analytics.thirdPartyTrackingEnabled) return
        firebaseAnalyticsHelper = FirebaseAnalyticsHelper(context)
        synchronized(thirdPartySdks) {
            thirdPartySdks.add(firebaseAnalyticsHelper)
        }
    }

    /**
     * Exceptions from the repository are not caught here; they reach the catch block in forceInit,
     * which turns them into Failed.
     */
    private fun initEventDatabase(
        context: Context,
        eventDatabaseRepository: EventDatabaseRepository
    ) {
        Forest.d("initEventDatabase")

        eventDao = eventDatabaseRepository.initDbAndGetDao(context)
    }

    internal fun initFirebase(
        context: Context,
        configHelperRepository: ConfigHelperRepository
    ) {
        // Any missing Firebase value makes its !! throw, which the catch turns into a null config,
        // so the helper is called with null instead of partial settings.
        val config: FirebaseConfigs? = try {
            FirebaseConfigs(
                configHelperRepository.getFirebaseApiKey()!!,
                configHelperRepository.getFirebaseProjectId()!!,
                configHelperRepository.getFirebaseApplicationId()!!,
                configHelperRepository.getFirebaseAppName()!!
            )
        } catch (e: Exception) {
            null
        }

        val result = ValnevioFirebaseHelper.initFirebaseRemoteConfigs(
            context,
            config,
            isTestMode = isTestMode
        )


        // The result is logged at error level whatever its value.
        Timber.e("Firebase remote init result: $result")
    }

    /**
     * Replaces the whole settings object on every forced initialization, so values from an earlier
     * run do not carry over.
     */
    private fun syncAnalyticsSettings(configHelperRepository: ConfigHelperRepository) {
        analytics = Analytics(
            reportingFrequency = configHelperRepository.getReportingFrequency(),
            aggregationEnabled = configHelperRepository.getAggregationEnabled(),
            cacheDuration = configHelperRepository.getCacheDuration(),
            thirdPartyTrackingEnabled = configHelperRepository.getThirdPartyTrackingEnabled(),
            sendAdvertisingId = configHelperRepository.getSendAdvertisingId(),
            sendLocalDataToServer = configHelperRepository.getSendLocalDataToServer()
        )
    }

    /**
     * Both the DAO and the settings must exist before the global flag is set. The EventRepository
     * is built from the config that forceInit has just written to shared preferences.
     */
    private fun finishInitialization(
        sharedPreferencesRepository: SharedPreferencesRepository,
        context: Context
    ): AnalyticsInitStatus {
        if (!this::eventDao.isInitialized || !this::analytics.isInitialized) {
            Forest.d("init failed")
            return AnalyticsInitStatus.Failed
        }
        _initialized.set(true)
        eventRepository =
            EventRepositoryImpl(
                eventDao,
                analytics,
                sharedPreferencesRepository.getAnalyticsConfig()
            )

        initThirdPartySdk(context)

        Forest.d("init success")
        return AnalyticsInitStatus.Success
    }

    /**
     * Lookup order: the record for the current userUuid, then the anonymous record, and a new
     * record only if neither exists. Because the advertising id is refreshed first, an existing
     * record whose stored id differs is updated. For example, a reset advertising id is written
     * onto the same record rather than creating a new one.
     */
    private suspend fun getOrCreateUserAndPhoneData(): Long {
        context?.let {
            // Update advertising id
            setAdvertisingId(it)
        }

        var userAndPhoneData: UserAndPhoneData? = null

        if (userUuid != null) {
            userAndPhoneData = eventDao.getUserAndPhoneData(userUuid!!)
        }

        if (userAndPhoneData == null) {
            userAndPhoneData = eventDao.getUserAndPhoneDataForNullUser()
        }

        return if (userAndPhoneData == null) {
            eventDao.insertUserAndPhoneData(
                UserAndPhoneData(
                    advertisingId = analytics.advertisingId
                )
            )
        } else {
            if (userAndPhoneData.advertisingId != analytics.advertisingId) {
                eventDao.updateAdId(
                    analytics.advertisingId,
                    userAndPhoneDataId = userAndPhoneData.userAndPhoneDataId
                )
            }
            userAndPhoneData.userAndPhoneDataId
        }
    }

    /**
     * The advertising-id lookup runs on Dispatchers.IO, because the Play services client must not
     * run on the main thread. Exceptions are logged and swallowed so event recording continues.
     */
    private suspend fun setAdvertisingId(context: Context) {
        try {
            val adClient = AdvertisingIdClient(context.applicationContext)
            withContext(Dispatchers.IO) {
                this@AnalyticsSdk.updateAdvertisingId(adClient)
            }
        } catch (e: Exception) {
            Forest.e(e)
        }
    }

    companion object {
        /**
         * Process-wide flag that makes init idempotent, and it is also reported by isInitialised.
         */
        private val _initialized = AtomicBoolean(false)
        /**
         * Created lazily on first access and shared by every caller.
         */
        private val _instance: AnalyticsSdk by lazy { AnalyticsSdk() }
        /**
         * Written only by setUserCrt; null means events are filed under the anonymous record.
         */
        internal var userUuid: String? = null
            private set
        /**
         * Set in finishInitialization; reading it before then throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var eventRepository: EventRepository
        /**
         * Passed to the Firebase remote-config helper and changed only through enableTestMode.
         */
        internal var isTestMode: Boolean = false
            private set

        val instance: AnalyticsSdk
            get() {
                return _instance
            }

        /**
         * Fire-and-forget: the call returns at once, and the coroutine on the main dispatcher
         * hands the listener to initializeAnalyticsSdk.
         */
        fun initialize(
            context: Context,
            clientId: String,
            affiliateId: String,
            analyticsSdkInitializationListener: AnalyticsSdkInitializationListener
        ) {
            CoroutineScope(Dispatchers.Main).launch {
                instance.initializeAnalyticsSdk(
                    context,
                    clientId,
                    affiliateId,
                    analyticsSdkInitializationListener
                )
            }
        }

        fun isInitialised() = _initialized.get()

        /**
         * Acts only when the value changes, so repeated enabling does not plant a second
         * DebugTree; disabling removes every planted tree.
         */
        fun enableTestMode(enabled: Boolean) {
            if (enabled != isTestMode) {
                isTestMode = enabled
                if (isTestMode) Forest.plant(DebugTree()) else Forest.uprootAll()
            }
        }
    }
}
