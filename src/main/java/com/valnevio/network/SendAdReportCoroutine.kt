package com.valnevio.network

import com.syverex.SmoreApp.data.model.BodyEmailEndPoint
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.skydoves.sandwich.ApiResponse

/**
 * Sends an ad report through the identity API or the legacy API service,
 * depending on the remote configuration, and runs [completion] on success.
 */
internal suspend fun sendAdReportCoroutine(
    body: BodyEmailEndPoint,
    completion: () -> Unit
) {
    // The backend is chosen per call, so a change to the remote configuration takes effect on the
    // next report.
    val response = if (FirebaseRemoteConfigHelper.isIdentityApi()) {
        ApiModulator.identityApi.sendAdReport(body)
    } else {
        ApiModulator.legacyApiService.sendAdReport(body)
    }

    // Completion runs only on success; errors and exceptions from either API are dropped without
    // notice.
    if (response is ApiResponse.Success) {
        completion()
    }
}
