package com.syverex.SmoreApp.recommendations

import android.content.Context
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.valnevio.livedata.api.ValnevioHeadersInterceptor
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.RestClient
import com.syverex.SmoreApp.api.TimberLogger
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import timber.log.Timber

/**
 * this is the worker thread to send url tracking calls
 * we dont need a response
 */
class ImpressionsWork(val context: Context, val params:WorkerParameters) : Worker(context, params) {

    companion object Factory {

        private val impressionTrackingHttpClient =
            OkHttpClient.Builder()
                    .readTimeout(1, TimeUnit.MINUTES)
                    .writeTimeout(1, TimeUnit.MINUTES)
                    .connectTimeout(1, TimeUnit.MINUTES)
                    .followRedirects(true)
                    .followSslRedirects(true)
                    .addInterceptor(ValnevioHeadersInterceptor())
                    .addInterceptor(HttpLoggingInterceptor(TimberLogger("Impressions-Work"))
                            .setLevel(HttpLoggingInterceptor.Level.BASIC))
                    .apply { if (Smore.isTest()) addInterceptor(RestClient.testInterceptor()) }.build()

        /**
         * we will have different work for the different offers
         * keep a switch case with the enum of types of offers
         * and check if the work id of those offers are empty or not
         *
         * @param type type of offer
         * @param url impression url for the offer
         * @param id entity id, used in the work name when not empty
         */
        fun sendImpression(type: ImpressionType, url:String, id:String = ""){
            // the id is preferred over the url in the work name, so repeated impressions for the
            // same entity collapse into one unique work
            val uniqueWorkName = when(type){
                ImpressionType.APP_RECOMMENDATION -> {
                    "AppRecImpression-${id.takeIf { it.isNotEmpty() }?: url }"
                }
                ImpressionType.OFFER -> {
                    "OfferImpression-${id.takeIf { it.isNotEmpty() }?: url }"
                }
                ImpressionType.OFFER_REPORT -> {
                    "OfferReportImpression-${id.takeIf { it.isNotEmpty() }?: url }"
                }
                ImpressionType.NEWS_REPORT -> {
                    "NewsReportImpression-${id.takeIf { it.isNotEmpty() }?: url }"
                }
                ImpressionType.NEWS_ARTICLE -> {
                    "NewsArticleImpression-${id.takeIf { it.isNotEmpty() }?: url }"
                }
            }
            enqueueImpressionTrackingWork(uniqueWorkName, url, id)
        }

        /**
         * this will enqueue the work and send the impression tracking calls for the offer type provided
         * making sure the network requirement is satisfied
         *
         * @param uniqueWorkName the name for the unique work
         * @param url url for the offer
         * @param id entity id, stored with the work input when not empty
         */
        private fun enqueueImpressionTrackingWork(uniqueWorkName:String, url:String, id: String) {
            val context = Smore.getInstance()
            // REPLACE cancels any pending work with the same name, so only the latest impression
            // per name is sent
            WorkManager.getInstance(context).beginUniqueWork(uniqueWorkName,
                    ExistingWorkPolicy.REPLACE,
                    OneTimeWorkRequest.Builder(ImpressionsWork::class.java)
                            .addTag(uniqueWorkName)
                            .setInputData(Data.Builder().putString(IMPRESSION_URL, url).putString(WORK_NAME, uniqueWorkName).apply {
                                // the entity id is stored only when present, so readers of the
                                // input data must treat it as optional
                                if(id.isNotEmpty()) {
                                    this.putString(IMPRESSION_ENTITY_ID, id)
                                }
                            }.build())
                            .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                            .build()
            ).enqueue()
        }

        /**
         * actual method which hits the url for an impression event sync
         * */
        private fun sendImpressionRequest(url: String?):Boolean{
            try {
                val request = Request.Builder()
                        .url(url?: "")
                        .get().build()
                // the response body is never read; only the status code decides success
                val response = impressionTrackingHttpClient.newCall(request).execute()
                return response.use { it.isSuccessful }
            }catch (e: Exception){
                Timber.e(e, "Error while sending impression tracking call")
            }
            // any exception, including a malformed or empty url rejected by the request builder,
            // ends here as a failure
            return false
        }

    }

    override fun doWork(): Result {
        // the stored url is normalised to https before sending, so an http url in the input is
        // never requested as is
        val impressionUrl = inputData.getString(IMPRESSION_URL)?.parseUrlPath()
        Timber.d("Sending impression tracking call for: %s: url: %s", inputData.getString(WORK_NAME), impressionUrl)
        if(impressionUrl != null){
            // failure rather than retry is returned, so a failed impression is dropped and not
            // resent
            if(sendImpressionRequest(impressionUrl)) return Result.success()
            else return Result.failure()
        }
        return Result.failure()
    }

    enum class ImpressionType{
        APP_RECOMMENDATION,
        OFFER,
        OFFER_REPORT,
        NEWS_REPORT,
        NEWS_ARTICLE
    }

}
