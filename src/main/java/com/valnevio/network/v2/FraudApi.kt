/*
 * Posts a feature check report to the fraud path, using the same request and result types as the
 * v1 check-log call but without a companion holder.
 */
package com.valnevio.network.v2

import com.valnevio.livedata.anomaly.FeatureCheckReportData
import com.valnevio.livedata.anomaly.FeatureLogResult
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface FraudApi {
    @POST("/fraud/identity/{uuid}/check-log")
    suspend fun sendFeatureCheckReport(
        @Path("uuid") uuid: String,
        @Body data: FeatureCheckReportData
    ): ApiResponse<FeatureLogResult>}
