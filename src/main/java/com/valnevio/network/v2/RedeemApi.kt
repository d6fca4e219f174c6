/*
 * Lists gift card vendors along with their inventory and posts a form-encoded redemption against
 * one vendor.
 */
package com.valnevio.network.v2

import com.syverex.SmoreApp.data.model.GiftCardVendorResponse
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface RedeemApi {
    @GET("/redeeming/gift-card-vendor?with=inventory")
    suspend fun getRedemptionVendors(): ApiResponse<GiftCardVendorResponse>

    /**
     * Both Ints are sent as decimal text, e.g. points=500&value=2500; valueInCents goes into value
     * unchanged, with no unit conversion here.
     */
    @FormUrlEncoded
    @POST("/redeeming/gift-card-vendor/{vendor_id}/transaction")
    suspend fun redeemGiftCard(
        @Path("vendor_id") vendorId: String,
        @Field("points") points: Int,
        @Field("value") valueInCents: Int
    ): ApiResponse<RedeemGiftCardResponse>
}
