/*
 * Wraps an app check result under a single data field for JSON.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppCheckResult(
    val data: AppCheckResultData,
)
