/*
 * Declares two Retrofit endpoints that post check reports for an identity, one suspending and one
 * returning LiveData, and keeps one shared instance in the companion. initialize must assign
 * instance from a Retrofit client before anything reads it, or Kotlin throws
 * UninitializedPropertyAccessException.
 */
package com.valnevio.network.v1

import androidx.lifecycle.LiveData

import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.anomaly.AppCheckReport
import com.valnevio.livedata.anomaly.AppCheckResult
import com.valnevio.livedata.anomaly.FeatureCheckReportData
import com.valnevio.livedata.anomaly.FeatureLogResult
import com.syverex.SmoreApp.interfaces.ApiBase

import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface FeatureCheckApi {

    /**
     * The result type is written out in full because the imported simple name ApiResponse refers
     * to the different class that the LiveData endpoint below wraps.
     */
    @POST("/identity/{uuid}/check-log")
    suspend fun sendFeatureCheckReport(@Path("uuid") uuid: String, @Body data: FeatureCheckReportData): com.skydoves.sandwich.ApiResponse<FeatureLogResult>

    @POST("/identity/{uuid}/app-usage-guard")
    fun sendAppCheckReport(@Path("uuid") uuid: String, @Body data: AppCheckReport): LiveData<ApiResponse<AppCheckResult>>

    companion object: ApiBase {
        override fun initialize(client: Retrofit) {
            instance = client.create(FeatureCheckApi::class.java)
        }

        lateinit var instance: FeatureCheckApi
    }
}
