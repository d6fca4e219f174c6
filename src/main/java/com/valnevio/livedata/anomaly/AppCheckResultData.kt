/*
 * A success flag plus an optional error message and numeric code.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppCheckResultData(
    val success: Boolean,
    val errorMessage: String?,
    val errorCode: Int?,
)
