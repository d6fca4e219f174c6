/*
 * A WorkManager coroutine worker that uploads locally stored analytics events. It uses the SDK's
 * own repository when the SDK is initialised. Otherwise it opens the database and builds a
 * repository from settings saved in shared preferences. Failed posts are retried through a retry
 * count persisted in those preferences.
 */
package com.talmetec.sdk.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.talmetec.sdk.AnalyticsSdk
import com.talmetec.sdk.data.EventPostStatus
import com.talmetec.sdk.helpers.AnalyticsLogger
import com.talmetec.sdk.repository.EventDatabaseRepositoryImpl
import com.talmetec.sdk.repository.EventRepositoryImpl
import com.talmetec.sdk.repository.SharedPreferencesRepositoryImpl

class EventAggregateAndPostWorker(context: Context, workerParams: WorkerParameters): CoroutineWorker(context, workerParams) {

    private val context = context
    override suspend fun doWork(): Result {
        val sharedPreferencesRepository = SharedPreferencesRepositoryImpl(context)

        AnalyticsLogger.Forest.d("EventWorker DoWork")

        // The fallback lets the worker run even when the SDK has not been initialised in this
        // process.
        val eventRepository =
            if (AnalyticsSdk.isInitialised()) {
                AnalyticsSdk.eventRepository
            } else {
                val eventRepoImpl = EventDatabaseRepositoryImpl()
                val requestDAO = eventRepoImpl.initDbAndGetDao(context)

                EventRepositoryImpl(
                    requestDAO,
                    sharedPreferencesRepository.getAnalytics(),
                    sharedPreferencesRepository.getAnalyticsConfig()
                )
            }

        // Returning success here means a disabled upload is not reported to WorkManager as an
        // error.
        if (!sharedPreferencesRepository.getAnalytics().sendLocalDataToServer) {
            AnalyticsLogger.Forest.d("EventWorker Not sending data to server")
            return Result.success()
        }

        // An empty event table ends the work as failure, so this run is not retried.
        if (eventRepository.rowCount() == 0) {
            AnalyticsLogger.Forest.d("EventWorker No data")
            return Result.failure()
        }

        val eventUploadStatus = eventRepository.postEvents()

        return when (eventUploadStatus) {
            EventPostStatus.Success -> {
                AnalyticsLogger.Forest.d("EventWorker Success")
                // Resetting the count gives later failures the full retry budget again.
                sharedPreferencesRepository.resetRetryCount()
                Result.success()
            }

            EventPostStatus.Failed -> {
                // With stored counts 0, 1 and 2, the worker increments the count and retries. On
                // the fourth failed post the count is 3, so the work fails and the count resets.
                if (sharedPreferencesRepository.getRetryCount() < 3) {
                    AnalyticsLogger.Forest.d("EventWorker Retry")
                    sharedPreferencesRepository.incrementRetryCount()
                    Result.retry()
                } else {
                    AnalyticsLogger.Forest.d("EventWorker Failure")
                    sharedPreferencesRepository.resetRetryCount()
                    Result.failure()
                }
            }
        }
    }
}
