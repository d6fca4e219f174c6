/*
 * Sends a support message in the background through WorkManager. startJob packs the sender,
 * recipient list and message into the worker's input Data, requires a connected network and
 * enqueues the work as unique work. doWork later reads the same keys back and calls
 * ApiModulator.sendSupport. A success response ends the work as success. A non-success response or
 * any exception logs the error, shows an error snackbar and returns failure, which WorkManager
 * treats as final and does not retry.
 */
package com.syverex.SmoreApp.api.jobs

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.valnevio.network.ApiModulator
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.CommonTools
import com.skydoves.sandwich.ApiResponse
import timber.log.Timber

class SendSupportJob(context: Context, workerParams: WorkerParameters) :
    CoroutineWorker(
        context, workerParams
    ) {
    override suspend fun doWork(): Result {
        val from =
            inputData.getString(PARAM_FROM)
        // A missing recipient array becomes a one-element list holding an empty string, not null.
        val to = inputData.getStringArray(PARAM_TO)?.toList() ?: listOf("")
        val message = inputData.getString(
            PARAM_MESSAGE
        )
        return try {
            val response =
                ApiModulator.sendSupport(from, to, message,null, "support", "")

            // Only the Success variant counts; every other ApiResponse variant falls into the
            // failure branch.
            if(response is ApiResponse.Success<*>){
                Timber.d( "Successfully sent support email" )
                Result.success()
            }else{
                Timber.e("Sending support email failed")
                CommonTools.getInstance().showErrorSnackBar("Sending support email failed")
                Result.failure()
            }
        } catch (e: Exception) {
            Timber.e(e, "Sending support email failed")
            CommonTools.getInstance().showErrorSnackBar("Sending support email failed: " + e.message)
            Result.failure()
        }
    }

    companion object {
        // Parameter keys
        private const val PARAM_FROM = "PARAM_FROM"
        /**
         * These keys must match between startJob, which writes them, and doWork, which reads them
         * back.
         */
        private const val PARAM_TO = "PARAM_TO"
        private const val PARAM_MESSAGE = "MESSAGE"
        /**
         * The unique work name is the message text itself, or "support" when the message is null.
         * REPLACE cancels a still-pending job with the same name. Two identical messages enqueued
         * back to back therefore lead to one send, and every null-message call shares the single
         * name "support".
         */
        @JvmStatic
        fun startJob(from: String?, to: List<String>, message: String?) {
            val smore = Smore.getInstance()
            WorkManager.getInstance(smore)
                .beginUniqueWork(
                    message ?: "support",
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(
                        SendSupportJob::class.java
                    )
                        .setInputData(
                            Data.Builder()
                                .putString(PARAM_FROM, from)
                                .putStringArray(PARAM_TO, to.toTypedArray())
                                .putString(PARAM_MESSAGE, message)
                                .build()
                        )
                        .setConstraints(
                            Constraints.Builder()
                                .setRequiredNetworkType(NetworkType.CONNECTED)
                                .build()
                        )
                        .build()
                )
                .enqueue()
        }
    }
}
