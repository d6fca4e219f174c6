/*
 * Persists SDK settings in a private SharedPreferences file: the Analytics reporting options, the
 * server config and a worker retry counter. Each getter falls back to the Analytics() defaults, to
 * zero or to empty strings when a key is absent, so reads before any write return those fallbacks.
 * Writes use apply(), which updates the in-memory values at once and writes to disk in the
 * background.
 */
package com.talmetec.sdk.repository

import android.content.Context
import com.talmetec.sdk.data.Analytics
import com.talmetec.sdk.data.AnalyticsConfig

internal class SharedPreferencesRepositoryImpl(context: Context) : SharedPreferencesRepository {
    private val sharedPref = context.getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)

    override fun putAnalytics(analytics: Analytics) {
        with(sharedPref.edit()) {
            putInt("reportingFrequency", analytics.reportingFrequency)
            putInt("cacheDuration", analytics.cacheDuration)
            putBoolean("aggregationEnabled", analytics.aggregationEnabled)
            putBoolean("thirdPartyTrackingEnabled", analytics.thirdPartyTrackingEnabled)
            // Keys mix camelCase and snake_case, and getAnalytics must read exactly the same
            // strings or the stored value is ignored.
            putBoolean("send_advertising_id", analytics.sendAdvertisingId)
            putBoolean("send_local_data_to_server", analytics.sendLocalDataToServer)
            apply()
        }
    }

    fun getAnalytics(): Analytics {
        // Missing keys read as the defaults of a freshly built Analytics(), so changing that
        // class's defaults changes what unsaved settings return.
        val defaultSettings = Analytics()
        return Analytics(
            reportingFrequency = sharedPref.getInt("reportingFrequency", defaultSettings.reportingFrequency),
            cacheDuration = sharedPref.getInt("cacheDuration", defaultSettings.cacheDuration),
            aggregationEnabled = sharedPref.getBoolean("aggregationEnabled", defaultSettings.aggregationEnabled),
            thirdPartyTrackingEnabled = sharedPref.getBoolean("thirdPartyTrackingEnabled", defaultSettings.thirdPartyTrackingEnabled),
            sendAdvertisingId = sharedPref.getBoolean("send_advertising_id", defaultSettings.sendAdvertisingId),
            sendLocalDataToServer = sharedPref.getBoolean("send_local_data_to_server", defaultSettings.sendLocalDataToServer)
        )
    }

    fun getRetryCount(): Int {
        return sharedPref.getInt("workerRetryCount", 0)
    }

    fun resetRetryCount() {
        with(sharedPref.edit()) {
            putInt("workerRetryCount", 0)
            apply()
        }
    }

    /**
     * Example: a stored 2 becomes 3, and with nothing stored the result is 1 because getRetryCount
     * defaults to 0.
     */
    fun incrementRetryCount() {
        val count = getRetryCount()
        with(sharedPref.edit()) {
            putInt("workerRetryCount", count + 1)
            apply()
        }
    }

    override fun putAnalyticsConfig(config: AnalyticsConfig) {
        with(sharedPref.edit()) {
            putString("apiUrl", config.url)
            putString("clientId", config.clientId)
            putString("affiliateId", config.affiliateId)
            apply()
        }
    }

    override fun getAnalyticsConfig(): AnalyticsConfig {
        // The Elvis fallback covers getString's nullable return type, so a missing key yields an
        // empty string rather than null.
        val apiUrl = sharedPref.getString("apiUrl", "") ?: ""
        val clientId = sharedPref.getString("clientId", "") ?: ""
        val affiliateId = sharedPref.getString("affiliateId", "") ?: ""
        return AnalyticsConfig(
            url = apiUrl,
            clientId = clientId,
            affiliateId = affiliateId
        )
    }

    companion object {
        /**
         * Renaming this file makes previously saved settings unreachable, and every getter would
         * then return its fallback.
         */
        private const val SHARED_PREFERENCES_NAME = "event-preferences"
    }
}
