package com.talmetec.sdk

import android.content.Context

import com.talmetec.sdk.data.AnalyticsInitStatus
import com.talmetec.sdk.listeners.AnalyticsSdkInitializationListener

// Extension function that initializes the AnalyticsSdk with the provided context, client ID, and affiliate ID.
// The suspend keyword indicates that this function can be called from a coroutine.
suspend fun AnalyticsSdk.initializeAnalyticsSdk(
  context: Context,
  clientId: String,
  affiliateId: String,
  listener: AnalyticsSdkInitializationListener
) {
  // Works on AnalyticsSdk._instance, not the receiver; the worker starts only after a Success
  // status.
  if (AnalyticsSdk.instance.init(context, clientId, affiliateId) is AnalyticsInitStatus.Success) {
    AnalyticsSdk.instance.startAggregateAndPostWorker(context)
    listener.onInitialized()
  } else {
    // Any non-Success status lands here, and the worker is not started.
    listener.onFailedToInitialize()
  }
}
