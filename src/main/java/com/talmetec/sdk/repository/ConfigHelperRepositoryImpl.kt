/*
 * Implements ConfigHelperRepository by reading each setting from ValnevioConfigurationSdk on every
 * call. Nothing is stored in this class, so each value reflects whatever that SDK holds at the
 * moment of the call.
 */
package com.talmetec.sdk.repository

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk

class ConfigHelperRepositoryImpl : ConfigHelperRepository {
    override fun getAnalyticsApi(): String? =
        ValnevioConfigurationSdk.getParameter("grpcUrl")

    /**
     * 1 is the default handed to the SDK along with the key, and the cache duration below uses 3
     * the same way.
     */
    override fun getReportingFrequency(): Int =
        ValnevioConfigurationSdk.getIntegerParameter("reportingFrequencyDays", 1)

    override fun getAggregationEnabled(): Boolean =
        ValnevioConfigurationSdk.getBooleanParameter("aggregationEnabled", true)

    override fun getCacheDuration(): Int =
        ValnevioConfigurationSdk.getIntegerParameter("cacheDurationDays", 3)

    override fun getThirdPartyTrackingEnabled(): Boolean =
        ValnevioConfigurationSdk.getBooleanParameter("thirdPartyTrackingEnabled", false)

    override fun getSendAdvertisingId(): Boolean =
        ValnevioConfigurationSdk.getBooleanParameter("sendAdvertisingId", true)

    override fun getSendLocalDataToServer(): Boolean =
        ValnevioConfigurationSdk.getBooleanParameter("sendLocalDataToServer", true)

    /**
     * Only grpcUrl decides the result: a null, empty or whitespace-only value gives false. Missing
     * Firebase keys or the defaulted values do not affect it.
     */
    override fun configOK(): Boolean = !getAnalyticsApi().isNullOrBlank()

    override fun getFirebaseApiKey(): String? =
        ValnevioConfigurationSdk.getParameter("firebase_api_key")

    override fun getFirebaseProjectId(): String? =
        ValnevioConfigurationSdk.getParameter("firebase_project_id")

    override fun getFirebaseApplicationId(): String? =
        ValnevioConfigurationSdk.getParameter("firebase_application_id")

    override fun getFirebaseAppName(): String? =
        ValnevioConfigurationSdk.getParameter("firebase_app_name")
}
