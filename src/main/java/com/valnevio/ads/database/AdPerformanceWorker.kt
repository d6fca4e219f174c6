/*
 * Buffers ad events in a local database and uploads per-network totals from a WorkManager periodic
 * job. report stores one event, and scheduleAdReports enqueues a single unique job whose period
 * follows the metrics periodicity setting. Each run initializes the SDK, reads row ids in batches,
 * groups their metrics by network, sums them per event type and sends one request per network.
 * Rows are deleted only when every request succeeds, so a failed run leaves all rows it read for a
 * later run.
 */
package com.valnevio.ads.database

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.helpers.AConfigHelper
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.GlobalSettings
import com.valnevio.ads.network.NetworkClient
import com.skydoves.sandwich.ApiResponse
import java.util.concurrent.TimeUnit
import kotlin.math.ceil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext

/**
 * Unique work name, so repeated scheduleAdReports calls keep or replace one periodic job instead
 * of adding more.
 */
private const val AD_PERFORMANCE_WORKER_KEY = "AD_PERFORMANCE_WORKER"

/** Minutes **/
private const val FLEX_TIME_INTERVAL_MINUTES = 5L

internal class AdPerformanceWorker(
    val context: Context,
    val params: WorkerParameters,
) :
    CoroutineWorker(context, params) {

    /**
     * processAdMetrics compares stored event types with these constant names through toString; a
     * row matching none of them adds to no counter.
     */
    enum class EventType {
        Click,
        Error,
        Impression,
        Request
    }

    companion object Report {
        /**
         * Input data keys; processAdMetrics reads the app UUID and API key back with a non-null
         * assertion.
         */
        private const val API_KEY = "api_key"
        private const val APP_UUID_KEY = "app_uuid"
        private const val USER_UUID_KEY = "user_uuid_key"

        /**
         * Only writes the event to the local database; nothing is sent until the periodic worker
         * runs.
         */
        fun report(
            networkUuid: String,
            eventType: EventType,
            country: String
        ) {
            AdPerformanceDB.insert(
                networkUuid,
                eventType,
                country
            )
        }

        fun scheduleAdReports() {
            AdmixesLogger.d("AdPerformanceWorker scheduleReports")
            val lastInterval = AdPerformanceWorkPrefs.lastWorkerIntervalMinutes
            val interval = GlobalSettings.metricsPeriodicity().toLong()
            // A changed periodicity is saved and replaces the queued job; with KEEP an existing
            // job stays unchanged, including the input data captured when it was enqueued.
            val policy = when {
                lastInterval != interval -> {
                    AdPerformanceWorkPrefs.lastWorkerIntervalMinutes = interval
                    ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE
                }
                else -> ExistingPeriodicWorkPolicy.KEEP
            }

            AdmixesLogger.d("AdPerformanceWorker scheduleReports, existing interval: $lastInterval,  new interval: $interval")

            val adPerformanceRequest =
                PeriodicWorkRequestBuilder<AdPerformanceWorker>(
                    interval,
                    TimeUnit.MINUTES,
                    FLEX_TIME_INTERVAL_MINUTES,
                    TimeUnit.MINUTES
                )
                    .setConstraints(
                        Constraints
                            .Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .setInputData(
                        Data.Builder()
                            .putString(APP_UUID_KEY, AConfigHelper.applicationUuid())
                            .putString(USER_UUID_KEY, AdmixesAdsSDK.getInstance().userUuid())
                            .putString(API_KEY, AConfigHelper.apiKey())
                            .build()
                    )
                    .build()

            WorkManager.getInstance(AdmixesAdsSDK.getInstance().context )
                .enqueueUniquePeriodicWork(AD_PERFORMANCE_WORKER_KEY, policy, adPerformanceRequest)
        }
    }

    override suspend fun doWork(): Result {
        coroutineScope {
            // The SDK is initialized on the main dispatcher before this run touches the database.
            withContext(Dispatchers.Main) {
                AdmixesAdsSDK.initialize(context)
            }
        }
        AdmixesAdsSDK.initialize(context)

        AdmixesLogger.d("Running AdPerformance work")
        try {
            // An empty table yields null, which ends the run as a success without any network
            // call.
            val processData = getAdsData() ?: return Result.success()
            val result = processAdMetrics(processData)

            if (!result) {
                return Result.failure()
            }
            AdmixesLogger.d("Finished AdPerformance work")
            return Result.success()
        } catch (exception: Exception) {
            AdmixesLogger.e(exception)
            return Result.failure()
        }
    }

    /**
     * Reads ids in batches of 400, up to 20 batches; for example 1000 rows give ceil(1000 / 400) =
     * 3 batches at offsets 0, 400 and 800, while 9000 rows give 23, capped at 20, so offsets stop
     * at 7600.
     */
    private fun getAdsData(): ProcessData? {
        val totalCount = AdPerformanceDB.getTotalCount()
        AdmixesLogger.d( "Metrics in DB: $totalCount");

        if (totalCount == 0) {
            return null
        }

        val maxRows = 400
        var numDeletes = kotlin.math.min(ceil(totalCount.toDouble() / maxRows).toInt(), 20)
        // Each batch's id list is kept so the same rows can be deleted after a fully successful
        // upload.
        val idsToDelete = mutableListOf<List<Int>>() // [[Int]]

        val adMetricsByTypeList = mutableListOf<AdMetricByType>()
        for (i in 0 until numDeletes) {
            val offset = i * maxRows
            val ids = AdPerformanceDB.getIds(offset)
            adMetricsByTypeList.addAll(AdPerformanceDB.getAdMetricsByIds(ids))
            idsToDelete.add(ids)
        }

        // Metrics with a null network UUID form their own group under the null key.
        val groupedMap = adMetricsByTypeList.groupBy { it.networkUuid }
        return ProcessData(idsToDelete, groupedMap)
    }

    /**
     * Returns true only when every network's request succeeded and all collected rows were
     * deleted; any exception, including a missing input value, yields false.
     */
    private suspend fun processAdMetrics( processData: ProcessData): Boolean {
        try {
            var allSent = true
            for ((networkUuid, adMetrics) in processData.map) {
                AdmixesLogger.d( "Process Data Processing networkUuid: $networkUuid")
                var clicks = 0
                var errors = 0
                var impressions = 0
                var requests = 0

                // Values are summed per event type with null counted as 0, so Click values 2, null
                // and 3 give clicks = 5.
                adMetrics.let { adMetrics ->
                    for (metricsByType in adMetrics) {
                        AdmixesLogger.d(
                            "Event Type: ${metricsByType.eventType}, " +
                                    "Country: ${metricsByType.country}, " +
                                    "Network UUID: ${metricsByType.networkUuid}, " +
                                    "Value: ${metricsByType.value}"
                        )
                        when {
                            metricsByType.eventType == EventType.Click.toString() -> {
                                clicks += metricsByType.value ?: 0
                            }
                            metricsByType.eventType == EventType.Error.toString() -> {
                                errors += metricsByType.value ?: 0
                            }
                            metricsByType.eventType == EventType.Impression.toString() -> {
                                impressions += metricsByType.value ?: 0
                            }
                            metricsByType.eventType == EventType.Request.toString() -> {
                                requests += metricsByType.value ?: 0
                            }
                        }
                    }
                }

                // The country of the first metric in the group is reported, or null when it is empty
                val country = adMetrics[0].country.takeIf { !it.isNullOrEmpty() }

                AdmixesLogger.d(
                    "Process Data " +
                    "$country " +
                    "$requests " +
                    "$clicks " +
                    "$impressions"
                )

                val apiService = NetworkClient.getInstance(context,
                    SPrefsHelper.userUuid).apiService
                // The app UUID and API key come from the input data set at scheduling time, while
                // the user UUID is read from the SDK at send time.
                val response = apiService.sendEvent(
                    params.inputData.getString( APP_UUID_KEY)!!,
                    AdmixesAdsSDK.getInstance().userUuid(),
                    networkUuid,
                    country,

                    requests,
                    clicks,
                    impressions,
                    errors,
                    params.inputData.getString(API_KEY)!!
                )
                // Any network's failed response leaves allSent false for the rest of the run.
                allSent = allSent && response is ApiResponse.Success
            }

            // If any request failed nothing is deleted, so groups that did succeed are sent again
            // with the rest on a later run.
            if (!allSent) {
                return false
            }

            // Deletion runs batch by batch after all sends; an exception here returns false with
            // earlier batches already deleted.
            for (ids in processData.idsToDelete) {
                AdPerformanceDB.delete(ids)
            }
            return true
        } catch (exception: Exception) {
            AdmixesLogger.e(exception)
            return false
        }
    }

    /**
     * Pairs the id batches to delete with the metrics grouped by network UUID.
     */
    private data class ProcessData(val idsToDelete: List<List<Int>>, val map: Map<String?, List<AdMetricByType>>)
}
