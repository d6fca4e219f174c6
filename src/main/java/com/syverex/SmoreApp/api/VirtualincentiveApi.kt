/*
 * Declares suspend Retrofit endpoints for referral lookups, local-storage initialisation and
 * points redemption. Each call returns a sandwich ApiResponse, so callers branch on success or
 * error rather than catching exceptions. The nested classes are the JSON request and response
 * bodies of the init-ls call.
 */
package com.syverex.SmoreApp.api

import com.google.gson.JsonElement
import com.syverex.SmoreApp.data.model.HighValueReferralResponse
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse
import com.syverex.SmoreApp.data.model.ReferralCodeValidityResponse
import com.skydoves.sandwich.ApiResponse
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface VirtualincentiveApi {

    @POST("/identity/me/hvr")
    suspend fun getHighValueReferral(@Body empty : JsonElement) : ApiResponse<HighValueReferralResponse>

    @GET("/referral-code/{code}")
    suspend fun checkReferralCodeValidity(@Path("code") referralCode: String) : ApiResponse<ReferralCodeValidityResponse>

    @POST("/identity/me/init-ls")
    suspend fun initLocalStorage(@Body initLsRequest: InitLsRequest): ApiResponse<InitLsResponse>

    @FormUrlEncoded
    @POST("/virtual-incentive")
    suspend fun virtualIncentivePost(@Field("points")points: Int?): ApiResponse<RedeemGiftCardResponse>

    class InitLsRequest(
        var device_id : String,
        var advertiser_id : String
    )

    class InitLsResponse {
        var data: Data? = null

        class Data {
            var count = 0
        }

        // Uses !! on data, so a response without a data object throws NullPointerException instead
        // of returning 0.
        fun getCount(): Int {
            return data!!.count
        }
    }
}
