/*
 * Periodically uploads the counters kept by AdEventCollector while a network connection is
 * available. enqueueAdEventWorker schedules one unique periodic job whose interval comes from
 * remote config. On each run, doWork reads the stored counts and sends one "usage" event per
 * placement in list order. It resets a placement's impressions after that placement's send
 * succeeds. The first failed send stops the loop, leaving later placements untouched until a later
 * run.
 */
package com.syverex.SmoreApp.admediation.manager

import android.content.Context
import android.util.Log

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.EventData
import com.syverex.SmoreApp.data.model.EventPayload
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.skydoves.sandwich.ApiResponse

import java.util.concurrent.TimeUnit

import timber.log.Timber

class AdEventWorker(appContext: Context, workerParams: WorkerParameters) :
    CoroutineWorker(appContext, workerParams) {

    companion object Factory {
        fun enqueueAdEventWorker() {

            var adEventWorkerPeriod =
                FirebaseRemoteConfigHelper.adEventWorkerPeriod
            // Fall back to a 16 minute period when remote config has no value
            if (adEventWorkerPeriod == 0L) adEventWorkerPeriod = 16L

            val adEventWorker =
                PeriodicWorkRequestBuilder<AdEventWorker>(
                    adEventWorkerPeriod,
                    TimeUnit.MINUTES
                )
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .addTag("adEventWorker")
                    .build()


            // REPLACE cancels any job already scheduled under the same name and installs this one,
            // so calling this again applies a newly configured period.
            WorkManager.getInstance(Smore.getInstance()).enqueueUniquePeriodicWork(
                "adEventWorker",
                ExistingPeriodicWorkPolicy.REPLACE,
                adEventWorker
            )
            Log.d("AdEventWorker", "AdEventWorker enqueued. Period: $adEventWorkerPeriod")
        }
    }

    override suspend fun doWork(): Result {
        Timber.d("AdEventWorker running")
        val adEventCollector = AdEventCollector.getInstance(applicationContext)
        // The counts are read once, as a snapshot, before any send starts.
        val events = adEventCollector.getEventCounts()
        val allEventData = events.map { event ->
            EventData(
                placement = event.placementId,
                impressions = event.impressions,
                clicks = event.clicks
            )
        }

        return try {
            var success = true
            for (eventData in allEventData) {
                Timber.d("Event placement ${eventData.placement} ${eventData.impressions}")
                val eventPayload = EventPayload("usage", eventData)
                val response = ApiModulator.sendUserEvent(eventPayload)
                // Any ApiResponse other than Failure counts as sent.
                if (response is ApiResponse.Failure) {
                    Timber.d("Failed sending impressions for ${eventData.placement}")
                    success = false
                    break
                } else {
                    // Clearing each placement right after its own send means that a later failure
                    // in this run does not resend the placements already uploaded.
                    eventData.placement?.let { adEventCollector.clearImpressions(it) }
                    Timber.d("Successfully sent impressions for ${eventData.placement}")
                }
            }

            if (success) {
                Timber.d("All events sent successfully")
                Result.success()
            } else {
                Timber.d("Some events failed to send")
                // failure() ends this run without a retry; being periodic, the work still runs
                // again at the next interval.
                Result.failure()
            }
        } catch (e: Exception) {
            Timber.e(e, "Error sending ad events")
            // Thrown exceptions, unlike failed responses, ask WorkManager to retry this run with
            // backoff.
            Result.retry()
        }
    }
}
