/*
 * Fetches ad mix settings from the network about once a day and publishes the fetch state through
 * settingsLD, which starts at Loading. enqueueSettingsWorker schedules the periodic job behind an
 * atomic flag, so repeat calls only get the LiveData back while a run is pending. doWork
 * initializes preferences, analytics and the configuration SDK, calls the API, stores the result
 * with its timestamp and clears the flag.
 */
package com.valnevio.ads.work

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.helpers.AConfigHelper
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.AdmixesSettings
import com.valnevio.ads.network.NetworkClient
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import com.skydoves.sandwich.ApiResponse
import java.util.Calendar
import java.util.UUID
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class AdmixSettingsWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    enum class SettingStatus { Success, Failure, Loading }

    companion object Factory {
        private const val workName = "admixSettingsWorker"
        private val isEnqueued = AtomicBoolean(false)
        var settingsLD = MutableLiveData(SettingStatus.Loading)
            private set

        private fun adMixSettingsExpired(): Boolean {
            val now = Calendar.getInstance().timeInMillis
            // With no stored fetch time the value is 0, so the settings count as expired.
            val lastFetch = SPrefsHelper.lastAdmixesSettingsUpdate?.timeInMillis ?: 0L
            // Integer division truncates to whole hours: 23 h 59 m gives 23, which is not expired.
            return ((now - lastFetch) / (3600 * 1000)) >= 24
        }

        fun enqueueSettingsWorker(context: Context): MutableLiveData<SettingStatus> {
            // getAndSet returns the previous value, so only the first caller since the last
            // finished run gets past here.
            if (isEnqueued.getAndSet(true)) return settingsLD

            if (!adMixSettingsExpired()) {
                // Fresh cached settings report Success at once, yet the fetch below is still
                // scheduled.
                settingsLD.postValue(SettingStatus.Success)
            }
            val worker = PeriodicWorkRequest.Builder(AdmixSettingsWorker::class.java, 24, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .setInitialDelay(0, TimeUnit.MILLISECONDS)
            WorkManager.getInstance(context)
                .enqueueUniquePeriodicWork(
                    workName,
                    ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                    worker.build()
                )
            return settingsLD
        }
    }

    override suspend fun doWork(): Result {
        AdmixesLogger.Forest.d("doWork")

        SPrefsHelper.init(applicationContext)
        Analytics.initializedCalled()
        // The configuration SDK is initialized on the main thread, and join waits for it before
        // the API call.
        CoroutineScope(Dispatchers.Main).launch {
            ValnevioConfigurationSdk.initialize(applicationContext)
        }.join()

        val apiService = NetworkClient.getInstance(applicationContext, SPrefsHelper.userUuid).apiService
        val result = apiService.initialize(
            AConfigHelper.applicationUuid(),
            AConfigHelper.apiKey(),
            UUID.randomUUID().toString()
        )

        if (result is ApiResponse.Failure) {
            // Clearing the flag lets a later enqueueSettingsWorker call schedule the job again.
            isEnqueued.set(false)
            settingsLD.postValue(SettingStatus.Failure)
            return Result.failure()
        }

        SPrefsHelper.admixesConfig = (result as ApiResponse.Success<AdmixesSettings>).data
        // The saved time restarts the 24 hour expiry check in adMixSettingsExpired.
        SPrefsHelper.lastAdmixesSettingsUpdate = Calendar.getInstance()
        isEnqueued.set(false)
        settingsLD.postValue(SettingStatus.Success)

        return Result.success()
    }
}
