/*
 * Declares the day-streak POST and keeps one Retrofit-built instance. initialize must run first,
 * or reading instance throws.
 */
package com.valnevio.livedata.loyalty

import com.syverex.SmoreApp.interfaces.ApiBase
import com.skydoves.sandwich.ApiResponse
import retrofit2.Retrofit
import retrofit2.http.POST
import retrofit2.http.Path

interface LoyaltyApi {
    /**
     * The leading slash resolves against the host root, not against the base URL path.
     */
    @POST("/identity/{uuid}/day-streak")
    suspend fun checkLoyalty(
            @Path("uuid") uuid: String
    ) : ApiResponse<LoyaltyResponse>
    companion object : ApiBase
    {
        lateinit var instance: LoyaltyApi
        override fun initialize(client: Retrofit) {
            instance = client.create(LoyaltyApi::class.java)
        }
    }
}
