package com.talmetec.sdk

import android.content.Context

import com.valnevio.configuration.sdk.ValnevioConfigurationListener
import com.talmetec.sdk.data.AnalyticsInitStatus
import com.talmetec.sdk.helpers.AnalyticsLogger
import com.talmetec.sdk.repository.ConfigHelperRepository

import kotlinx.coroutines.CancellableContinuation

// Define a class called AnalyticsSdkConfigListener that implements the ValnevioConfigurationListener interface.
internal class AnalyticsSdkConfigListener(
  private val configHelperRepository: ConfigHelperRepository,
  private val sdk: AnalyticsSdk,
  private val context: Context,
  private val continuation: CancellableContinuation<AnalyticsInitStatus>
) : ValnevioConfigurationListener {
  // Override the onValnevioConfigurationUpdated function from the ValnevioConfigurationListener interface.
  override fun onValnevioConfigurationUpdated(
    apiSuccess: Boolean,
    configReady: Boolean,
    statusCode: Int,
    message: String?
  ) {
    // All three checks must hold; a successful API call with a config that is not ready still
    // counts as failure.
    val success = apiSuccess && configReady && configHelperRepository.configOK()
    AnalyticsLogger.d("Config API: $apiSuccess && $configReady ${configHelperRepository.configOK()}")
    // If the API call was successful, the config is ready, and the config is valid, then proceed with initializing Firebase.
    if (success) {
      AnalyticsLogger.d("configuration success")
      // Firebase is set up before the continuation resumes, so the suspended caller sees it
      // initialized on Success.
      sdk.initFirebase(context, configHelperRepository)
      // A CancellableContinuation may be resumed only once; a second configuration callback to
      // this listener would resume it again.
      continuation.resumeWith(Result.success(AnalyticsInitStatus.Success))
    } else {
      // If any of the conditions above fail, then log that the configuration failed.
      AnalyticsLogger.d("configuration failed")
      // Resume the continuation with a result of AnalyticsInitStatus.Failed.
      continuation.resumeWith(Result.success(AnalyticsInitStatus.Failed))
    }
  }
}
