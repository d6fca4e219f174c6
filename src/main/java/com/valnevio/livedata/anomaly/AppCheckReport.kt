/*
 * Wraps an app check report under a single data field for JSON.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppCheckReport(
    val data: AppCheckReportData,
)
