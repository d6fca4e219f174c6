/*
 * Reads ad and Firebase settings by key from ValnevioConfigurationSdk, querying it on every call
 * rather than caching anything here. configOK combines three of these reads into one readiness
 * check.
 */
package com.valnevio.ads.helpers

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk

object AConfigHelper {
    fun apiKey() = ValnevioConfigurationSdk.getParameter("apiKey")
    fun applicationUuid() = ValnevioConfigurationSdk.getParameter("applicationUuid")
    fun backupApplicationUuid() = ValnevioConfigurationSdk.getParameter("backupApplicationUuid")
    /** The ad server's base URL: the smore_ad_api setting when one is stored, else the configuration's. */
    fun adApiUrl() = SPrefsHelper.adApiUrl(ValnevioConfigurationSdk.getParameter("smore_ad_api"))

    /**
     * Returns false as soon as the API key, application UUID or ad API URL is null or blank; the
     * backup UUID and Firebase values are never checked.
     */
    fun configOK(): Boolean {
        if (apiKey().isNullOrBlank()) return false
        if (applicationUuid().isNullOrBlank()) return false
        if (adApiUrl().isNullOrBlank()) return false
        return true
    }

    val firebaseApiKey get() = ValnevioConfigurationSdk.getParameter("firebase_api_key")
    val firebaseProjectId get() = ValnevioConfigurationSdk.getParameter("firebase_project_id")
    val firebaseApplicationId get() = ValnevioConfigurationSdk.getParameter("firebase_application_id")
    val firebaseAppName get() = ValnevioConfigurationSdk.getParameter("firebase_app_name")
}
