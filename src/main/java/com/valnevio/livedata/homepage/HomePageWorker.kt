/*
 * Fetches the home-page response as background work and stores it in the shared home-page cache.
 * doWork makes a blocking API call, which fits a Worker because WorkManager runs it off the main
 * thread. runOnDemandHomePageFetch queues one such run.
 */
package com.valnevio.livedata.homepage

import android.content.Context

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.Worker
import androidx.work.WorkerParameters

import com.syverex.SmoreApp.Smore
import timber.log.Timber

class HomePageWorker(val context: Context, val params: WorkerParameters) :
    Worker(context, params) {

    override fun doWork(): Result {
        Timber.d("running home page worker")
        try {
            val request = HomePageApi.instance.getHomePageSync()
            val response = request.execute()
            // A successful status with a null body still counts as failure, so the cache is
            // written only with a real response.
            if (response.isSuccessful && response.body() != null) {
                HomePageCache.instance.setCachedValue(response.body())
            } else {
                return Result.failure()
            }
        } catch (e: Exception) {
            Timber.e(e, "Error fetching homePageWorker")
            return Result.failure()
        }
        return Result.success()
    }

    companion object Factory {
        fun enqueueHomePageWork() {
            Timber.d( "enqueueHomePageWork()")
        }

        fun runOnDemandHomePageFetch() {
            Timber.d("runOnDemandHomePageFetch()")
            WorkManager.getInstance(Smore.instance).enqueue(OneTimeWorkRequest.from(HomePageWorker::class.java))
        }
    }
}
