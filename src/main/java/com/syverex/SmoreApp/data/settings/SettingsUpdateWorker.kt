/*
 * Fetches app settings from the server page by page in a background WorkManager job. It keeps only
 * names defined in Settings.Keys. Once an empty page arrives, it replaces and persists the stored
 * settings and refreshes the remote config helper. The companion enqueues a one-time run that
 * waits for a network connection and passes the request source through the shared sourceVal.
 * doWork checks for first-time setup before anything is overwritten, records the token in use,
 * walks the pages and then enqueues the fraud detector whatever the outcome.
 */
package com.syverex.SmoreApp.data.settings

import android.content.Context
import android.content.Intent

import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters

import com.valnevio.anomaly.FraudDetectorWorker
import com.valnevio.livedata.AppExecutors
import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.MainActivity
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.DILog
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Helper
import com.syverex.SmoreApp.livedata.AccessToken
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

import java.util.HashMap

class SettingsUpdateWorker(
    val context: Context,
    val params: WorkerParameters
) : CoroutineWorker(context, params) {

    // settings collected from all pages, stored once the last page is reached
    var settingsData: HashMap<String, String> = HashMap()
    /**
     * True when no settings were stored before this run; it decides whether MainActivity is
     * started after the last page.
     */
    var isFirstTime: Boolean = false
    private val appExecutors = AppExecutors.instance

    companion object Factory {

        /**
         * Null until the first doWork, so updateSettingsIfTokenChanged does nothing before any run
         * has happened.
         */
        var tokenForLastUpdate: String? = null
        /**
         * Read only by the first page request; after a successful run it becomes "time".
         */
        var sourceVal: String = "initial"

        //For causing worker run
        fun runOnDemandSettingsUpdateWorker(source: String) {
            // Shared static, so a second call before the worker starts replaces this source.
            sourceVal = source;
            val settingsUpdateWorker =
                OneTimeWorkRequestBuilder<SettingsUpdateWorker>()
                    .addTag("settingsUpdateWorkOnDemand")
                    .setConstraints(
                        Constraints.Builder()
                            .setRequiredNetworkType(NetworkType.CONNECTED)
                            .build()
                    )
                    .build()
            WorkManager.getInstance(Smore.getInstance()).beginWith(settingsUpdateWorker).enqueue()
        }

        // Run the settings call again if the token differs from the one used for the last update
        fun updateSettingsIfTokenChanged(source: String) {
            tokenForLastUpdate?.let {
                // A token that is now null also counts as changed, since equals on null is false.
                if (!it.equals(AccessToken.instance.value)) {
                    runOnDemandSettingsUpdateWorker(source)
                }
            }
        }

        /**
         * Reloads preferences first so the emptiness check covers stored data and not just memory.
         */
        private fun isFirstTime(): Boolean {
            Smore.getInstance().settings.readFromSharedPreferences()
            return Smore.getInstance().settings.data.isEmpty()
        }
    }

    override suspend fun doWork(): Result {
        ApiModulator.initialize()
        settingsData.clear()
        // Must be computed before the last page overwrites settings.data, or it could not detect
        // an empty store.
        isFirstTime = isFirstTime()
        tokenForLastUpdate = AccessToken.instance.value
        val result = fetchSettingsPage(null, sourceVal)
        // Enqueued whether the fetch succeeded or failed.
        FraudDetectorWorker.enqueueFraudDetector()
        return result
    }

    private suspend fun fetchSettingsPage(after: String?, source: String): Result {
        val response = ApiModulator.getSettingsPage(after, source)

        // One failed page fails the whole run, and nothing collected so far is stored.
        if (response is ApiResponse.Failure<*>) {
            return Result.failure()
        }

        response.getOrNull()?.let { page ->
            page.data.settings.forEach {
                updateSetting(it.name, it.value)
            }
        }

        // repeat the call until the response empty
        val size = response.getOrNull()?.data?.settings!!.size
        return if (size == 0) {
            // update settings and firebase config
            Smore.getInstance().settings.data = settingsData
            Smore.getInstance().settings.writeToSharedPreferences()
            FirebaseRemoteConfigHelper.instance.update()

            // start the main activity when no settings were stored before
            if (isFirstTime)
                Smore.getInstance()
                    .startActivity(Intent(Smore.getInstance(), MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

            sourceVal = "time"
            Result.success()
        } else { // repeat recursive
            // The cursor is the name of the last setting on this page.
            fetchSettingsPage(response.getOrNull()?.data?.settings!![size - 1].name, source)
        }
    }


    private fun updateSetting(key: String, value: String?) {

        try {
            // valueOf throws IllegalArgumentException for unknown names, which routes them to the
            // catch below.
            Settings.Keys.valueOf(key)

            DILog.d(
                "Settings",
                "update $key: $value"
            )
            // collect key-value for sharedPreference
            settingsData[key] = value ?: ""
            // notify listeners of this setting through the main thread
            appExecutors.mainThread().execute {
                // Listeners get a null value unchanged, while the stored map holds an empty
                // string.
                Smore.getInstance()
                    .settings.notifyOnUpdate(key, value)
            }

            // report the test setting outside of test runs
            if (!Smore.isTest() && key == "test_setting" && !Helper.isNullOrEmpty(value))
                FirebaseEvents.sendEventTest("setting", value)
        } catch (e: IllegalArgumentException) {
            DILog.d(
                "Settings",
                "ignored $key"
            )
        }
    }
}
