/*
 * Read-only view of remotely supplied settings: the analytics endpoint, reporting and cache
 * periods in days, tracking flags and Firebase credentials, where the string getters may return
 * null.
 */
package com.talmetec.sdk.repository

interface ConfigHelperRepository {
    fun getAnalyticsApi(): String?
    fun getReportingFrequency(): Int
    fun getAggregationEnabled(): Boolean
    fun getCacheDuration(): Int
    fun getThirdPartyTrackingEnabled(): Boolean
    fun getSendAdvertisingId(): Boolean
    fun getSendLocalDataToServer(): Boolean
    fun configOK(): Boolean
    fun getFirebaseApiKey():String?
    fun getFirebaseProjectId():String?
    fun getFirebaseApplicationId():String?
    fun getFirebaseAppName():String?
}
