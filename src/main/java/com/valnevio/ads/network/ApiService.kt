/*
 * Declares the ad backend's HTTP endpoints for Retrofit. Each suspend function becomes a request
 * whose arguments are sent as URL query parameters, and the result is wrapped in a sandwich
 * ApiResponse so failures come back as values rather than being thrown.
 */
package com.valnevio.ads.network

import com.valnevio.ads.models.AdmixesSettings
import com.valnevio.ads.models.Data
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ApiService {
    @GET("api/fetch-ad")
    suspend fun fetchAd(
        @Query("application_uuid") applicationUuid: String?,
        @Query("user_uuid") userUuid: String?,
        @Query("current_date") currentDate: String?,
        @Query("app_version") appVersion: String?,
        @Query("location") location: String?,
        @Query("device_os") os: Int,
        @Query("apikey") apiKey: String?,
        @Query("placement") placement: String?,
        @Query("available_sdks") availableSdks: String?
    ): ApiResponse<Data>

    @GET("api/initialize")
    suspend fun initialize(
        @Query("application_uuid") applicationUuid: String?,
        @Query("apikey") apiKey: String?,
        @Query("user_uuid") userUuid: String?
    ): ApiResponse<AdmixesSettings>

    /**
     * Although this is a POST, it sends its counters only as query parameters with no body, and
     * its keys use camelCase, unlike the snake_case keys of the other two calls.
     */
    @POST("api/ad-request")
    suspend fun sendEvent(
        @Query("applicationUuid") applicationUuid: String?,
        @Query("userUuid") user_uuid: String?,
        @Query("networkUuid") networkUuid: String?,
        @Query("country") location: String?,
        @Query("requests") requests: Int,
        @Query("clicks") clicks: Int,
        @Query("impressions") impressions: Int,
        @Query("errors") errors: Int,
        @Query("apikey") apiKey: String?
    ): ApiResponse<Any>
}
