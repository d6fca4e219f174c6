/*
 * Schedules a daily background job that clears stored ad impression counts. The first run is timed
 * by getDelay to the next time the hour of day reaches 0 in the EST zone, and each run initializes
 * SPrefsHelper before resetting.
 */
package com.valnevio.ads.work

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.valnevio.ads.helpers.SPrefsHelper
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.getInstance
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeUnit.HOURS
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AdImpressionWorkerResetter(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {
    companion object Factory {
        private const val workName = "NativeAdImpressionWorker"

        fun enqueueCapResetter(context: Context) {
            val worker =
                PeriodicWorkRequest.Builder(AdImpressionWorkerResetter::class.java, 24, HOURS)
                    .setInitialDelay(getDelay(), TimeUnit.MILLISECONDS)
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    workName,
                    ExistingPeriodicWorkPolicy.KEEP,
                    worker.build()
                )
        }

        // Milliseconds until the hour of day rolls over to 0 again in EST
        private fun getDelay(): Long {
            val cal = getInstance().apply {
                timeZone = TimeZone.getTimeZone("EST")
            }
            val now = cal.timeInMillis
            // Only the hour changes; minutes and seconds stay. At 14:30 EST this gives 00:30, a 14
            // hour difference and a 10 hour delay, so the job lands at 00:30 the next day.
            cal.set(HOUR_OF_DAY, 0)
            val midnight = cal.timeInMillis
            return 86_400_000 - (now - midnight)
        }
    }

    override suspend fun doWork(): Result {
        CoroutineScope(Dispatchers.IO).launch {
            SPrefsHelper.init(applicationContext)
            SPrefsHelper.resetAdImpressions()
        }.join()
        return Result.success()
    }
}
