package com.talmetec.sdk

import android.content.Context

import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager

import com.talmetec.sdk.helpers.AnalyticsLogger

import kotlinx.coroutines.flow.collectLatest

// Define a class called AnalyticsSdkWorkObserver.
class AnalyticsSdkWorkObserver {

  // Define a companion object that contains a method called observeAggregateWorker.
  // The observeAggregateWorker method takes a Context object and a PeriodicWorkRequest object as parameters.
  companion object {
    /**
     * Suspends for as long as the flow keeps emitting, so this call does not return on its own;
     * run it in its own coroutine.
     */
    suspend fun observeAggregateWorker(
      context: Context,
      work: PeriodicWorkRequest
    ) {
      // Get the WorkManager instance for the given context.
      WorkManager.getInstance(context)
        .getWorkInfoByIdFlow(
          work.id
        ).collectLatest {
          // The flow can emit null when no work with this id is known.
          if (it != null) {
            AnalyticsLogger.d("EventWorker Next: ${it.nextScheduleTimeMillis}")
          }
        }

    }
  }
}
