/*
 * Stores the ad SDK's state in one SharedPreferences file kept in device-protected storage, so
 * `init` must run before any other member is touched. Most scalar properties keep a private
 * backing copy that is filled from prefs on first read, and setters write to prefs. Config and
 * settings objects go through Moshi adapters, and user clicks go through Gson. Impression counters
 * and per-placement ad lists are rewritten under locks. Each ad list is stored with a timestamp so
 * callers can tell how old it is.
 */
package com.valnevio.ads.helpers

import android.content.Context
import android.content.SharedPreferences
import com.valnevio.ads.analytics.ProviderImpressionCounter
import com.valnevio.ads.models.AdmixesSettings
import com.valnevio.ads.models.Config
import com.valnevio.ads.models.UserClickData
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.google.gson.Gson
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Calendar
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import timber.log.Timber

object SPrefsHelper {

    /**
     * Serialises the read-modify-write of the user-click JSON so two savers cannot interleave.
     */
    private val userClicksLock = Object()
    /**
     * Guards the whole read, increment and write cycle of the impression counters, so an increment
     * cannot overwrite a concurrent one.
     */
    private val impressionLock = Object()

    /**
     * Built once on first use, without KotlinJsonAdapterFactory, unlike the impression-list
     * adapter further down.
     */
    private val admixesAdapter by lazy {
        val moshi: Moshi = Moshi.Builder().build()
        moshi.adapter(AdmixesSettings::class.java)
    }

    private val configAdapter by lazy {
        val moshi: Moshi = Moshi.Builder().build()
        moshi.adapter(Config::class.java)
    }

    /**
     * The same pattern both writes and parses `lastAdmixesSettingsUpdate`, so any change here
     * makes older stored values unreadable. It has second precision.
     */
    internal val dateTimeFormat: DateTimeFormatter by lazy {
        DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")
    }

    private val moshiAdDataWrapperAdapter by lazy {
        getMoshiADWListAdapter()
    }

    val adImpressions: List<ProviderImpressionCounter>
        get() = synchronized(impressionLock) {
            // The default is "" rather than null, so `it` is never null. A null from `fromJson` is
            // turned into an empty list by the elvis operator.
            val adWrapperTypedJson = instance.getString(Keys.adImpressions, "")
            try {
                adWrapperTypedJson?.let {
                    val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

                    val type = Types.newParameterizedType(
                            List::class.java,
                            ProviderImpressionCounter::class.java)
                    val adapter = moshi.adapter<List<ProviderImpressionCounter>>(type)

                    adapter.fromJson(it)
                } ?: listOf()
            } catch (e: Exception) {
                // Any parse failure yields an empty list, so a corrupt entry restarts counting
                // instead of throwing to callers.
                listOf()
            }
        }

    fun incrementAdImpression(dataWrapper: AdDataWrapper) {
        // `adImpressions` takes this same lock again inside this block. JVM monitors are
        // reentrant, so the thread does not deadlock.
        synchronized(impressionLock) {
            // Increment the right provider
            val pic = ProviderImpressionCounter(
                    dataWrapper.adSdk.name,
                    dataWrapper.type.name,
                    dataWrapper.adParameters.params.ad_unit
            )
            // Matching uses `==`, so ProviderImpressionCounter's equality decides which stored
            // entry belongs to this provider. `increment()` is called for its effect, and the same
            // object is kept in the list.
            val impressions = adImpressions.map {
                if (it == pic) {
                    it.increment()
                }
                it
            }.toMutableList()

            // If no stored entry matched, the new counter is incremented once before it is
            // appended. The first impression of a new ad unit therefore goes in already counted.
            if (!impressions.contains(pic)) {
                pic.increment()
                impressions.add(pic)
            }

            val moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

            val type = Types.newParameterizedType(
                    List::class.java,
                    ProviderImpressionCounter::class.java)
            val adapter = moshi.adapter<List<ProviderImpressionCounter>>(type)
            val newJson = adapter.toJson(impressions)
            // `apply` updates the in-memory prefs at once and writes to disk later, so the next
            // read under the lock sees the new JSON.
            instance.edit().putString(Keys.adImpressions, newJson).apply()
        }
    }

    var referrerUrl: String
        get() = synchronized(Keys.referrerUrl) {
            // The value is cached after the first read. The setter updates both prefs and the
            // cache.
            if (_referrerUrl.isEmpty()) {
                // An empty cache means not loaded yet, and a missing key falls back to "organic".
                // Once a value is cached, prefs are not read again.
                _referrerUrl = instance.getString(Keys.referrerUrl, "organic") ?: "organic"
            }
            _referrerUrl
        }
        set(value) = synchronized(Keys.referrerUrl) {
            _referrerUrl = value
            instance.edit()
                    .putString(Keys.referrerUrl, value)
                    .apply()
        }
    private var _referrerUrl = ""

    var refererrerClickTime: Long
        get() = synchronized(Keys.refererrerClickTime) {
            // Zero doubles as not loaded, so a stored 0 is fetched from prefs again on every read.
            if (_refererrerClickTime == 0L) {
                _refererrerClickTime = instance.getLong(Keys.refererrerClickTime, 0)
            }
            _refererrerClickTime
        }
        set(value) = synchronized(Keys.refererrerClickTime) {
            instance.edit()
                    .putLong(Keys.refererrerClickTime, value)
                    .apply()
        }
    private var _refererrerClickTime = 0L

    var ivtRequests: Long = 0
        get() = synchronized(Keys.ivtRequests) {
            if (_ivtRequests == 0L) {
                // The getter returns `_ivtRequests`. The setter and `incrementIvtRequests` keep
                // that copy in step with prefs.
                _ivtRequests = instance.getLong(Keys.ivtRequests, 0L)
            }
            _ivtRequests
        }
        set(value) {
            field = value
            synchronized(Keys.ivtRequests) {
                _ivtRequests = value
                instance.edit().putLong(Keys.ivtRequests, value).apply()
            }
        }
    private var _ivtRequests = 0L

    fun incrementIvtRequests() {
        synchronized(Keys.ivtRequests) {
            // Reads the persisted count, not the cached one, so the increment builds on prefs: a
            // stored 4 becomes 5 in both prefs and `_ivtRequests`.
            val value = instance.getLong(Keys.ivtRequests, 0L)
            instance.edit().putLong(Keys.ivtRequests, value + 1)
                    .apply()
            _ivtRequests = value + 1
        }
    }

    var appInstallTime: Long
        get() = synchronized(Keys.appInstallTime) {
            // Same lazy load as the click time, with 0 meaning not loaded.
            if (_appInstallTime == 0L) {
                _appInstallTime = instance.getLong(Keys.appInstallTime, 0)
            }
            _appInstallTime
        }
        set(value) = synchronized(Keys.appInstallTime) {
            instance.edit()
                    .putLong(Keys.appInstallTime, value)
                    .apply()
        }
    private var _appInstallTime = 0L

    var installVersion: String
        get() = synchronized(Keys.installVersion) {
            // An empty string means not loaded, so an install version stored as "" is read from
            // prefs on every call.
            if (_installVersion.isEmpty()) {
                _installVersion = instance.getString(Keys.installVersion, "") ?: ""
            }
            _installVersion
        }
        set(value) = synchronized(Keys.installVersion) {
            instance.edit()
                    .putString(Keys.installVersion, value)
                    .apply()
        }
    private var _installVersion = ""

    var installReferrerFetchComplete: Boolean
        get() = synchronized(Keys.installReferrerFetchComplete) {
            // A nullable Boolean separates not loaded (null) from a stored false, so the prefs
            // read happens only once.
            if (_installReferrerFetchComplete == null) {
                _installReferrerFetchComplete = instance.getBoolean(Keys.installReferrerFetchComplete, false)
            }
            _installReferrerFetchComplete!!
        }
        set(value) = synchronized(Keys.installReferrerFetchComplete) {
            _installReferrerFetchComplete = value
            instance.edit()
                    .putBoolean(Keys.installReferrerFetchComplete, value)
                    .apply()
        }
    private var _installReferrerFetchComplete: Boolean? = null

    fun init(context: Context) {
        // Only the first call takes effect, and the prefs of the first context passed are used for
        // the life of the process.
        if (::instance.isInitialized) return

        instance = context.sharedPrefsProtected("admixes_preferences")
    }

    //region Configuration

    fun adApiUrl(default: String?): String? = instance.getString(Keys.adApiUrlKey, default)

    var config: Config?
        get() = _config
                ?: try {
                    // A missing or empty entry returns null without caching, so later reads try
                    // prefs again.
                    val configJSON = instance.getString(Keys.config, null)
                    if (configJSON == null || configJSON.isEmpty()) {
                        null
                    } else {
                        val value = configAdapter.fromJson(configJSON)
                        if (value != null) {
                            _config = value
                        }
                        value
                    }
                } catch (e: Exception) {
                    // Unparseable JSON is logged and reported as null, so callers treat it like no
                    // config.
                    AdmixesLogger.e(e, "Error parsing admixes cached value")
                    null
                }
        set(value) {
            // A null assignment is ignored, so this setter cannot clear a stored config.
            if (value == null) {
                return
            }

            _config = value

            instance.edit()
                    .putString(Keys.config, configAdapter.toJson(value))
                    .apply()
        }
    private var _config: Config? = null

    /**
     * Lookup order is the cached value, then prefs, then "default_user". A value found in prefs is
     * not cached, so each read without a set goes to prefs.
     */
    var userUuid: String
        get() = _userUuid ?: instance.getString(Keys.userUuidKey, null) ?: "default_user"
        set(value) {
            _userUuid = value
            instance.edit()
                    .putString(Keys.userUuidKey, value)
                    .apply()
        }
    private var _userUuid: String? = null

    /**
     * Same three-step lookup as `userUuid`, ending in "xy".
     */
    var ipLocation: String
        get() = _ipLocation ?: instance.getString(Keys.ipLocationKey, null)
        ?: "xy"
        set(value) {
            _ipLocation = value
            instance.edit()
                    .putString(Keys.ipLocationKey, value)
                    .apply()
        }
    private var _ipLocation: String? = null

    var admixesConfig: AdmixesSettings?
        get() = _admixesSettings
                ?: try {
                    // Loads and caches like `config`, with a missing entry, an empty entry or a
                    // parse error all giving null.
                    val settingsJSON = instance.getString(Keys.admixesSettingsKey, null)
                    if (settingsJSON == null || settingsJSON.isEmpty()) {
                        null
                    } else {
                        val settings = admixesAdapter.fromJson(settingsJSON)
                        if (settings != null) {
                            _admixesSettings = settings
                        }
                        settings
                    }
                } catch (e: Exception) {
                    AdmixesLogger.e(e, "Error parsing admixes cached value")
                    null
                }
        set(value) {
            if (value == null) {
                return
            }

            _admixesSettings = value

            instance.edit()
                    .putString(Keys.admixesSettingsKey, admixesAdapter.toJson(value))
                    .apply()
        }

    var lastAdmixesSettingsUpdate: Calendar?
        get() {
            try {
                val calendar = Calendar.getInstance()
                val lastUpdate = instance.getString(Keys.admixesLastUpdateKey, null)
                // No stored timestamp means the settings have never been updated, and that is
                // reported as null.
                if (lastUpdate == null || lastUpdate.isEmpty()) {
                    return null
                }

                // The formatter and `DateTime(value.time)` both use the default time zone. A value
                // written and read in the same zone comes back the same to the second:
                // 12:00:05.750 comes back as 12:00:05.
                val date = dateTimeFormat.parseDateTime(lastUpdate)
                        ?: return calendar

                calendar.time = date.toDate()
                return calendar
            } catch (ignored: Exception) {

            }

            // Reached only when parsing threw, so a malformed timestamp reads the same as a
            // missing one.
            return null
        }
        set(value) {
            if (value == null) {
                return
            }

            instance.edit()
                    .putString(
                            Keys.admixesLastUpdateKey,
                            dateTimeFormat.print(DateTime(value.time))
                    )
                    .apply()
        }

    /**
     * The cache read and filled by `admixesConfig`.
     */
    private var _admixesSettings: AdmixesSettings? = null

    //endregion Configuration


    internal fun saveUserClickList(list: List<UserClickData>) = synchronized(userClicksLock) {
        // Clicks are serialised with Gson, not Moshi, so readers of `getUserClicks` must parse the
        // result as Gson JSON.
        val jsonString = Gson().toJson(list)
        instance.edit()
                .putString(Keys.userClicksKey, jsonString)
                .apply()
    }

    /**
     * Returns the raw JSON string, or null if nothing was saved, and leaves parsing to the caller.
     */
    internal fun getUserClicks() = synchronized(userClicksLock) {
        instance.getString(Keys.userClicksKey, null)
    }

    fun saveLockscreenAdLoadingTimestamp() {
        // Stores wall-clock milliseconds since the epoch.
        instance.edit().putLong(Keys.lockscreenLoadingCalledTimeStamp, System.currentTimeMillis())
                .apply()
    }

    fun resetAdImpressions() {
        synchronized(impressionLock) {
            // Taken under the impression lock so an increment in progress cannot write the old
            // counts back after the reset.
            instance.edit().putString(Keys.adImpressions, "").apply()
        }
    }

    fun saveAdsIfNotEmpty(placement: String, ads: List<AdDataWrapper>) {
        // An empty list is not stored, so an earlier non-empty list and its timestamp are kept.
        if (ads.isEmpty()) return
        synchronized(Keys.ads) {
            // The list and its timestamp go into one editor, so they are applied together.
            with(instance.edit()) {
                putString(placementKey(placement), moshiAdDataWrapperAdapter.toJson(ads))
                putLong(timeStampKey(placement), System.currentTimeMillis())
                apply()
            }
        }
    }

    /**
     * Returns 0 when the placement was never saved, which makes it look older than any real
     * timestamp.
     */
    fun getPlacementTimeStamp(placement: String) = instance.getLong(timeStampKey(placement), 0L)

    /**
     * Reads without the `Keys.ads` lock and returns null when nothing is stored for the placement.
     */
    fun getAds(placement: String): List<AdDataWrapper>? {
        val adsJson = instance.getString(placementKey(placement), null)
        return if (adsJson == null || adsJson.isEmpty()) {
            null
        } else {
            moshiAdDataWrapperAdapter.fromJson(adsJson)
        }
    }

    /**
     * For placement "home", the ad list key is "ads_home" and the timestamp key is
     * "ads_home_timestamp".
     */
    private fun timeStampKey(placement: String) = Keys.ads + "_" + placement + Keys.adTimeStampSuffix

    private fun placementKey(placement: String) = Keys.ads + "_" + placement

    private object Keys {
        const val ads = "ads"
        const val adImpressions = "ad_impressions"
        const val adTimeStampSuffix = "_timestamp"
        const val lockscreenLoadingCalledTimeStamp =
                "lockscreen_loading_called_timestamp"
        const val referrerUrl = "referrer_url"
        const val refererrerClickTime = "referrer_click_time"
        const val ivtRequests = "ivt_requests"
        const val appInstallTime = "app_install_time"
        const val installVersion = "install_version"
        const val installReferrerFetchComplete = "install_referrer_fetch_complete"
        const val userUuidKey = "userUuid"
        const val userClicksKey = "userClicks"
        const val ipLocationKey = "ipLocation"
        const val config = "admixesConfig"
        const val admixesLastUpdateKey = "admixesLastUpdate"
        const val admixesSettingsKey = "admixesSettings"
        const val adApiUrlKey = "smore_ad_api"
    }


    private fun Context.sharedPrefsProtected(name: String): SharedPreferences {
        // Device-protected storage can be read before the user first unlocks the device. Any prefs
        // file of the same name in the normal credential-protected storage is moved over on each
        // call.
        val context: Context = createDeviceProtectedStorageContext()
        if (!context.moveSharedPreferencesFrom(this, name)) {
            // A failed move is only logged. The prefs are then opened in device-protected storage
            // without the old values.
            Timber.w("Failed to migrate shared preferences")
        }

        return context.getSharedPreferences(name, Context.MODE_PRIVATE)
    }

    /**
     * Set only by `init`. Any access before that throws UninitializedPropertyAccessException.
     */
    private lateinit var instance: SharedPreferences
}
