/*
 * Sends one beacon request as a WorkManager coroutine job and reports the outcome to WorkManager.
 * doWork calls fireBeacon on the app singleton's API and treats only HTTP 200 as success. Any
 * other status, or an IOException, goes through retryWorker, which records an analytics failure
 * event and then asks for a retry. getForegroundInfo supplies the notification needed when the job
 * runs expedited.
 */
package com.syverex.SmoreApp.search

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ForegroundInfo
import androidx.work.WorkerParameters
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Notifications
import java.io.IOException

class YahooBeaconWorker(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(context, workerParams) {

    override suspend fun doWork(): Result {
        try {
            Smore.getInstance().yahooBeaconApi.fireBeacon().apply {
                return if (code() == HTTP_STATUS_OK) Result.success() else retryWorker()
            }
        } catch (ex: IOException) {
            FirebaseCrashlytics.getInstance().log(ex.toString())
        }
        return retryWorker()
    }

    private fun retryWorker(): Result {
        FirebaseEvents.sendEventYahooBeaconFail()
        return Result.retry()
    }

    override suspend fun getForegroundInfo(): ForegroundInfo {
        val lastSmoreNotification =
            Notifications.getLastSmoreNotification()
                ?: throw RuntimeException("Smore Notification must be visible for worker to be expedited")
        return ForegroundInfo(
            7,
            lastSmoreNotification
        )
    }
}
