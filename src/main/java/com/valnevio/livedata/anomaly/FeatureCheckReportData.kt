/*
 * Wraps a single FeatureCheckReport under a "data" key for JSON.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureCheckReportData(val data: FeatureCheckReport)
