/*
 * Runs as a periodic background job that fetches the signed-in user's transactions and reports one
 * AppsFlyer in-app event per earning type, at most once per device. doWork delegates to
 * sendNewEvents, which calls ApiModulator.getTransactions, keeps completed transactions, takes the
 * oldest of each type and maps that type to an EarnTypes event name. sendInAppEventToAppsFlyer
 * adds user profile fields and checks AppsflyerEventHolder, which keeps a SharedPreferences flag
 * per event name, so that a name already flagged is not logged again. Nothing runs until
 * enqueueWayToEarnUpdateWorker schedules the hourly request.
 */
package com.syverex.SmoreApp.data

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.valnevio.livedata.earn.EarnTypes
import com.valnevio.network.ApiModulator
import com.appsflyer.AppsFlyerLib
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.Transaction
import com.syverex.SmoreApp.data.model.TransactionResponse
import com.skydoves.sandwich.getOrNull
import com.skydoves.sandwich.message
import timber.log.Timber
import java.util.concurrent.TimeUnit

class WayToEarnAppsflyerEventsWorker(val context: Context, val params: WorkerParameters) : CoroutineWorker(context, params) {

    override suspend fun doWork(): Result {
        return sendNewEvents()
    }

    private suspend fun sendNewEvents(): Result {
        Timber.d("Way to earn Worker on progress")

        val appUser = Smore.getInstance().appUser
        val user = appUser?.identity

        // Without an app user whose identity has a uuid, the block is skipped and the method falls
        // through to failure.
        if (appUser != null && user != null && user.uuid != null) {
            val transactionResult = ApiModulator.getTransactions(
                uuid = Smore.getInstance().appUser?.identity?.uuid!!,
                order = "DESC",
                beforeDt = null,
                afterDt = null,
                beforeUuid = null,
                afterUuid = null,
                types = Transaction.Type.NONE.toString()
            )

            return when (transactionResult) {
                is com.skydoves.sandwich.ApiResponse.Success -> {
                    // If the success body cannot be read as a TransactionResponse, the let block
                    // is skipped and the result is failure.
                    transactionResult.getOrNull<TransactionResponse>()?.let { response ->

                        // Oldest completed transaction of each type
                        response.data?.transactions?.filter { transaction ->
                            !transaction.isPending!!
                        }?.sortedBy {
                            it.createdDt
                        }?.distinctBy {
                            it.type
                        }?.forEach { transaction ->
                            Timber.d("Sending Way to earn event to Appsflyer: ${transaction.type}")
                            // Transaction types not listed here send nothing.
                            when (Transaction.Type.toTransactionType(transaction.type)) {
                                Transaction.Type.READ_NEWS -> sendInAppEventToAppsFlyer(EarnTypes.News.type)
                                Transaction.Type.REWARDED_VIDEO -> sendInAppEventToAppsFlyer(EarnTypes.Video.type)
                                Transaction.Type.FLUENT -> sendInAppEventToAppsFlyer(EarnTypes.Fluent.type)
                                Transaction.Type.APP_RECOMMEND_BONUS -> sendInAppEventToAppsFlyer(EarnTypes.RecommendedApps.type)
                                Transaction.Type.INBRAIN_SURVEY -> sendInAppEventToAppsFlyer(EarnTypes.InBrain.type)
                                Transaction.Type.FYBER_OFFERWALL -> sendInAppEventToAppsFlyer(EarnTypes.Fyber.type)
                                Transaction.Type.IRONSOURCE_OFFERWALL -> sendInAppEventToAppsFlyer(EarnTypes.IronSource.type)
                                Transaction.Type.GAME_PAYOUT -> sendInAppEventToAppsFlyer(EarnTypes.PrivoNor.type)
                                else-> {}
                            }
                        } ?: return Result.failure()

                        // Reached whenever the transaction list exists, even if it is empty. A
                        // null data or transactions field makes the chain yield null, and the
                        // elvis after forEach returns failure instead.
                        return Result.success()
                    }
                    Result.failure()

                }
                is com.skydoves.sandwich.ApiResponse.Failure -> {
                    // An API failure is only logged. Returning failure ends this run, and the
                    // periodic schedule still runs the next one.
                    Timber.e(transactionResult.message())
                    Result.failure()
                }
            }
        }

        return Result.failure()
    }

    /**
     * When a map is passed in, it is modified in place with the user fields. The callers in this
     * file pass none, so a fresh HashMap is used.
     */
    private fun sendInAppEventToAppsFlyer(event: String, eventValues: MutableMap<String, Any?>? = null) {

        val appUser = Smore.getInstance().appUser ?: return
        val eventValue = eventValues ?: HashMap()

        val user = appUser.identity

        // A user with no identity still gets the event logged, just with no profile fields
        // attached.
        if (user != null) {
            eventValue["uuid"] = user.uuid
            eventValue["user_advertising_id"] = Smore.getInstance().googleAdIdHelper.advertisingId
            eventValue["user_country"] = user.location
            eventValue["user_time_zone"] = user.timezone
            eventValue["user_creation_date"] = user.createdDt
            eventValue["user_onboarding_date"] = user.onboardDt
            eventValue["user_point_count"] = user.pointCount
            eventValue["user_cash_out_eligibility"] = user.cashOutEligible
        }

        Timber.d("Logging Event: $event")

        // The flag is keyed by event name, so two transaction types that map to the same EarnTypes
        // value share one flag.
        if (!AppsflyerEventHolder.isEventLogged(event)) {
            AppsFlyerLib.getInstance().logEvent(Smore.getInstance(), event, eventValue)
        }

        // The flag is written whether or not logEvent ran. Nothing shown here clears it, so each
        // event name is sent at most once per app data store.
        AppsflyerEventHolder.saveEvent(event)
    }


    private object AppsflyerEventHolder {
        /**
         * The object is initialized on first access, so the preferences are opened the first time
         * an event is checked.
         */
        private val sharedPreferences = Smore.getInstance().getSharedPreferences("appsflyers_ways_to_earn", Context.MODE_PRIVATE)

        fun saveEvent(event: String) {
            sharedPreferences.edit().putBoolean(event, true).apply()
        }

        fun isEventLogged(event: String): Boolean{
            return sharedPreferences.getBoolean(event, false)
        }
    }

    companion object Factory {

        fun enqueueWayToEarnUpdateWorker() {

            // The request repeats every hour, runs only while a network connection is available,
            // and first runs 30 seconds after enqueueing.
            val workRequest = PeriodicWorkRequest.Builder(WayToEarnAppsflyerEventsWorker::class.java, 1, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder()
                    .setRequiredNetworkType(NetworkType.CONNECTED)
                    .build())
                .setInitialDelay(30, TimeUnit.SECONDS)

            // With KEEP, if unique work with this name already exists, the new request is dropped
            // and the existing schedule is left unchanged.
            WorkManager.getInstance(Smore.getInstance())
                .enqueueUniquePeriodicWork(
                    "WAY_TO_EARN_APPSFLYER_EVENT_WORKER",
                    ExistingPeriodicWorkPolicy.KEEP,
                    workRequest.build())
        }
    }
}
