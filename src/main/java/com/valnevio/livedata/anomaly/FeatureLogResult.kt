/*
 * Top-level response shape, with one required data field that holds the result details.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class FeatureLogResult(val data: FeatureLogResultData)
