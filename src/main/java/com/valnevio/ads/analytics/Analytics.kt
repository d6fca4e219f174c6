/*
 * Sends ad lifecycle events to analytics, covering SDK initialization, requests, loads,
 * impressions, clicks, failures and refreshes. Each method builds a named event from string
 * key/value pairs and passes it to AnalyticsSdkHelper. Some methods also log it through the
 * Firebase wrapper. Request, impression, click and error outcomes are also reported per ad uuid to
 * AdPerformanceWorker, together with the stored IP location. Per-ad events share the six pairs
 * from toPair, and failure events add error details and use a per-network code table to choose
 * between "no_fill" and a generic failure name.
 */
package com.valnevio.ads.analytics

import com.valnevio.ads.adapters.ext.LoadStatus
import com.valnevio.ads.database.AdPerformanceWorker
import com.valnevio.ads.helpers.AdSdk
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.wrappers.AdDataWrapper

object Analytics {

    fun initializedCalled() {
        FirebaseWrapper.logToCrashlytics("ads_config_update")
        AnalyticsSdkHelper.addEvent("ads_config_update")
    }

    fun successfullyInitializedAdSDKs(list: Array<String>) {
        // Crashlytics gets the raw array, but the analytics event needs one string, so the names
        // are joined with semicolons, e.g. ["a","b"] becomes "a;b".
        FirebaseWrapper.logToCrashlytics("ads_initialized", "ads" to list)
        AnalyticsSdkHelper.addEvent("ads_initialized", "ads" to list.joinToString(";"))
    }

    fun adSDKInitializationFailed(ad: String) {
        FirebaseWrapper.logToCrashlytics("ad_sdk_failed_init", "ad_sdk" to ad)
        AnalyticsSdkHelper.addEvent("ad_sdk_failed_init", "ad_sdk" to ad)
    }

    fun adLoadedSuccessfully(dataWrapper: AdDataWrapper, loadingTime: Long) {
        // The loading time is added as a seventh pair after the six common ad pairs; its unit is
        // whatever the caller measured.
        AnalyticsSdkHelper.addEvent("fetch_ad_success", *dataWrapper.toPair(), "loading_time" to loadingTime.toString())
    }

    fun adLoadFailed(dataWrapper: AdDataWrapper, status: LoadStatus.Failed) {
        // Chooses the event name from the network and the partner code: an AdMob failure with code
        // 3 becomes "no_fill", while an AppLovin failure with code 3 stays "fetch_ad_failure".
        val event = if (checkForNoFillError(dataWrapper.networkName(), status.error.specificErrorCode)) "no_fill" else "fetch_ad_failure"
        // A null A/B view binder is sent as an empty string, so every value in the payload stays a
        // String.
        AnalyticsSdkHelper.addEvent(
            event, *failedAdEventPairs(dataWrapper, status.error),
            "ab_variant" to (status.abTestViewBinder ?: "")
        )
        // Every load failure is reported as Error for the ad's performance record, whether or not
        // it was classed as no fill.
        AdPerformanceWorker.Report.report(dataWrapper.uuid, AdPerformanceWorker.EventType.Error, SPrefsHelper.ipLocation)
    }

    fun onAllAdsFailedToLoad(placement: String) {
        FirebaseWrapper.logToCrashlytics(
            "all_ads_failed_load",
            "placement" to placement,
            "message" to "All ads failed to load"
        )
        AnalyticsSdkHelper.addEvent(
            "all_ads_failed_load",
            "placement" to placement,
            "message" to "All ads failed to load"
        )
    }

    fun onBatchFailedToLoad(batchNumber: Int) {
        FirebaseWrapper.logToCrashlytics("admixes_batch_failed_load", "batch_number" to batchNumber, "message" to "Batch failed to load")
        // Crashlytics takes the batch number as an Int, but the analytics helper only accepts
        // string pairs, so it is converted here.
        AnalyticsSdkHelper.addEvent("admixes_batch_failed_load", "batch_number" to batchNumber.toString(), "message" to "Batch failed to load")
    }

    fun adShown(dataWrapper: AdDataWrapper) {
        // The impression-cap bookkeeping runs before the impression events are sent.
        ImpressionCapReinforcer.adShown(dataWrapper)
        AnalyticsSdkHelper.addEvent("log_impression", *dataWrapper.toPair(), "ip" to SPrefsHelper.ipLocation)
        AdPerformanceWorker.Report.report(dataWrapper.uuid, AdPerformanceWorker.EventType.Impression, SPrefsHelper.ipLocation)
    }

    fun adShowFailed(dataWrapper: AdDataWrapper, error: AdmixesError) {
        // Uses the same no-fill check as load failures; render failures with no matching code
        // become "ad_render_failure".
        val event = if (checkForNoFillError(dataWrapper.networkName(), error.specificErrorCode)) "no_fill" else "ad_render_failure"
        AnalyticsSdkHelper.addEvent(event, *failedAdEventPairs(dataWrapper, error))
        AdPerformanceWorker.Report.report(
            dataWrapper.uuid,
            AdPerformanceWorker.EventType.Error,
            SPrefsHelper.ipLocation
        )
    }

    fun escalatedIVTRequest(code: Int, type: String?, risk: Double) {
        FirebaseWrapper.logToCrashlytics("ivt_escalated_200")
        // Calling toString on a null type gives the text "null" instead of throwing.
        AnalyticsSdkHelper.addEvent("ivt_escalated_200", "code" to code.toString(), "type" to type.toString(), "risk" to risk.toString())
    }

    fun adClickLimitReached(dataWrapper: AdDataWrapper) {
        FirebaseWrapper.logToCrashlytics("max_clicks_reached", *dataWrapper.toPair())
        AnalyticsSdkHelper.addEvent("max_clicks_reached", *dataWrapper.toPair())
    }

    fun adClicked(dataWrapper: AdDataWrapper) {
        AnalyticsSdkHelper.addEvent("click_ad", *dataWrapper.toPair(), "ip" to SPrefsHelper.ipLocation)
        AdPerformanceWorker.Report.report(dataWrapper.uuid, AdPerformanceWorker.EventType.Click, SPrefsHelper.ipLocation)
    }

    fun adExpired(dataWrapper: AdDataWrapper) {
        AnalyticsSdkHelper.addEvent("expired_ad", *dataWrapper.toPair())
    }

    fun adRequested(dataWrapper: AdDataWrapper) {
        AnalyticsSdkHelper.addEvent("fetch_ad", *dataWrapper.toPair(), "ip" to SPrefsHelper.ipLocation)
        AdPerformanceWorker.Report.report(dataWrapper.uuid, AdPerformanceWorker.EventType.Request, SPrefsHelper.ipLocation)
    }

    fun apiFetchAdCalled(placement: String) {
        FirebaseWrapper.logToCrashlytics("api_fetch_ad_called")
        AnalyticsSdkHelper.addEvent("api_fetch_ad_called", "placement" to placement)
    }

    fun apiFailedToReturnAds(placement: String) {
        FirebaseWrapper.logToCrashlytics("api_fetch_ad_no_ads_returned")
        AnalyticsSdkHelper.addEvent("api_fetch_ad_no_ads_returned", "placement" to placement)
    }

    /**
     * A null message is sent as the text "null" through toString in both calls below.
     */
    fun apiFetchAdFailedRequest(code: Int, placement: String, message: String?) {
        FirebaseWrapper.logToCrashlytics(
            "api_fetch_ad_failure", "code" to code,
            "placement" to placement, "message" to message.toString()
        )
        AnalyticsSdkHelper.addEvent(
            "api_fetch_ad_failure", "code" to code.toString(),
            "placement" to placement, "message" to message.toString()
        )
    }

    fun fullScreenAdCompleted(dataWrapper: AdDataWrapper) {
        // Unlike the other events, this one goes through FirebaseWrapper.sendEvent rather than the
        // Crashlytics log.
        FirebaseWrapper.sendEvent("fullscreen_ad_completed", *dataWrapper.toPair())
        AnalyticsSdkHelper.addEvent("fullscreen_ad_completed", *dataWrapper.toPair())
    }

    fun autonomousRefreshInitiated() {
        AnalyticsSdkHelper.addEvent("autonomous_refresh_initiated")
    }

    fun autonomousRefreshCompleted(refreshTime: Long) {
        AnalyticsSdkHelper.addEvent("autonomous_refresh_completed", "refresh_time" to refreshTime.toString())
    }

    /**
     * Builds the six pairs that every per-ad event starts with; the ad type is sent as its enum
     * name and the numbers as strings.
     */
    private fun AdDataWrapper.toPair(): Array<Pair<String, String>> {
        return arrayOf(
            "ad_uuid" to uuid,
            "network" to networkName(),
            "placement" to this.placement,
            "ad_type" to type.name,
            "priority" to priority.toString(),
            "cache_time" to cacheTime.toString()
        )
    }

    /**
     * Adds four error and IP pairs to the six common pairs, ten in all; the ip default reads the
     * stored location again on each call.
     */
    private fun failedAdEventPairs(dataWrapper: AdDataWrapper, error: AdmixesError, ip: String = SPrefsHelper.ipLocation): Array<Pair<String, String>> {
        return arrayOf(
            *dataWrapper.toPair(),
            "error" to error.error,
            "partner_error" to error.specificError,
            "partner_error_code" to error.specificErrorCode.toString(),
            "ip" to ip
        )
    }

    // Whether the error code reported by the given network means "no fill"
    private fun checkForNoFillError(network: String, errorCode: Int): Boolean = when {
        // Codes are matched per network title, and a network not listed here is never treated as
        // no fill.
        network == AdSdk.APPLOVIN.title -> errorCode == 204
        network == AdSdk.INMOBI.title -> errorCode == 3
        network == AdSdk.ADMOB.title || network == AdSdk.GAM.title -> errorCode == 3
        // IronSource counts any of three codes as no fill.
        network == AdSdk.IRONSOURCE.title -> errorCode in arrayOf(606, 1158, 1058)
        network == AdSdk.META.title -> errorCode == 1001
        else -> false
    }
}
