/*
 * Gathers the Retrofit calls on identity resources: creation, lookup and update, verification,
 * referrals, transactions, lock-screen pauses, tokens, login links, password resets and email.
 * Most calls suspend and return a Sandwich ApiResponse. sendLoginLinkPhone instead returns a plain
 * retrofit2 Response, and sendUserInfo returns a Call. Several paths repeat ones in the v1
 * interfaces and reuse their models, and static with queries in paths choose which related data
 * comes back.
 */
package com.valnevio.network.v2

import com.valnevio.livedata.loyalty.LoyaltyResponse
import com.valnevio.livedata.read_news.ReadNewsArticlesResponse
import com.valnevio.network.v1.FirebaseTokenApi
import com.valnevio.network.v1.SnoozeApi
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.syverex.SmoreApp.api.VirtualincentiveApi
import com.syverex.SmoreApp.data.model.Attachment
import com.syverex.SmoreApp.data.model.BodyEmailEndPoint
import com.syverex.SmoreApp.data.model.EmailAvailabilityResponse
import com.syverex.SmoreApp.data.model.FirebaseTokenResponse
import com.syverex.SmoreApp.data.model.HighValueReferralResponse
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.data.model.ReferralCodeValidityResponse
import com.syverex.SmoreApp.data.model.ReferralReferentsResponse
import com.syverex.SmoreApp.data.model.TokenWrapper
import com.syverex.SmoreApp.data.model.TransactionResponse
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.data.model.VideoResponse
import com.syverex.SmoreApp.user.UserInfoData
import com.skydoves.sandwich.ApiResponse

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface IdentityApi {
    /**
     * A POST with no body, so the uuid in the path is all the request carries.
     */
    @POST("/identity/{uuid}/day-streak")
    suspend fun checkLoyalty(@Path("uuid") uuid: String): ApiResponse<LoyaltyResponse>

    @GET("/identity/{uuid}?with=referral,referent")
    suspend fun getIdentityWithReferralReferent(
        @Path("uuid") uuid: String?,
    ): ApiResponse<IdentityResponse>

    /**
     * Unlike the other paths here, this one has no leading slash, so Retrofit resolves it against
     * the base URL's path instead of its host root.
     */
    @GET("identity/referral-code/{code}")
    suspend fun checkReferralCodeValidity(
        @Path("code") referralCode: String?
    ): ApiResponse<ReferralCodeValidityResponse>

    @FormUrlEncoded
    @POST("/identity?with=ab_groups,access_token")
    suspend fun createIdentity(
        @Field("phone") phone: String?, @Field("email") email: String?,
        @Field("password") password: String?, @Field("anonymous_id") anonymous_id: String?,
        @Field("device_id") device_id: String?, @Field("referral_code") referral_code: String? = null,
    ): ApiResponse<IdentityResponse>

    /**
     * Overload for an anonymous identity: anonymous_id is required, and device_id is sent only
     * when it is non-null.
     */
    @FormUrlEncoded
    @POST("/identity?with=ab_groups,access_token")
    suspend fun createIdentity(
        @Field("anonymous_id") anonymous_id: String, @Field("device_id") device_id: String?,
    ): ApiResponse<IdentityResponse>

    /**
     * Uses the same body and response classes as FirebaseTokenApi under the /identity prefix; a
     * null token or a null body makes Retrofit refuse to build the request.
     */
    @PUT("/identity/fcm-token/{token}")
    suspend fun putFcmToken(
        @Path("token") token: String?,
        @Body body: FirebaseTokenApi.TokenBody?,
    ): ApiResponse<FirebaseTokenApi.Response>

    @GET("/identity/{uuid}/read-news-articles")
    suspend fun readNewsArticles(
        @Path("uuid") uuid: String,
    ): ApiResponse<ReadNewsArticlesResponse>

    @GET("/identity/{uuid}")
    suspend fun getIdentity(@Path("uuid") uuid: String?): ApiResponse<IdentityResponse>

    /**
     * Targets the same PATCH as updateIdentity but requires non-null arguments at compile time.
     */
    @PATCH("/identity/{uuid}")
    suspend fun updatePassword(
        @Path("uuid") uuid: String,
        @Body updateData: UpdateIdentityBody,
    ): ApiResponse<IdentityResponse>

    /**
     * Each element of a list field is sent as its own repeated pair, e.g. to = [a, b] gives
     * to[]=a&to[]=b; a null list sends nothing for that field.
     */
    @FormUrlEncoded
    @POST("/identity/email")
    suspend fun sendSupport(
        @Field("from") from: String?, @Field("to[]") to: List<String>?, @Field("message") message: String?,
        @Field("attachments[]") attachments: List<Attachment>?, @Field("template") template: String?,
        @Field("merge_data") mergeData: String?,
    ): ApiResponse<JsonObject>

    /**
     * Uses the same URL as sendSupport, but the payload goes out as a converted body instead of
     * form fields.
     */
    @POST("/identity/email")
    suspend fun sendAdReport(@Body body: BodyEmailEndPoint?): ApiResponse<JsonObject>

    @FormUrlEncoded
    @POST("/identity/phone-verification/{uuid}/code")
    suspend fun verifyCode(@Path("uuid") uuid: String?, @Field("code") code: String): ApiResponse<JsonObject>

    @GET("/identity/{uuid}/firebase-token")
    suspend fun getFirebaseToken(@Path("uuid") uuid: String?): ApiResponse<FirebaseTokenResponse>

    /**
     * Repeats SnoozeApi's pause calls with its models: this POST parses a SnoozeResponse wrapper,
     * while getPaused below parses SnoozeResponseData directly.
     */
    @POST("/identity/{uuid}/lock-screen-pause")
    suspend fun pauseLockscreen(
        @Path("uuid") uuid: String?,
        @Body period: SnoozeApi.Period?,
    ): ApiResponse<SnoozeApi.SnoozeResponse>

    @DELETE("/identity/{uuid}/lock-screen-pause/current")
    suspend fun resumeLockscreen(
        @Path("uuid") uuid: String?,
    ): ApiResponse<Void>

    @GET("/identity/{uuid}/lock-screen-pause/current")
    suspend fun getPaused(
        @Path("uuid") uuid: String?,
    ): ApiResponse<SnoozeApi.SnoozeResponseData>

    @POST("/identity/me/hvr")
    suspend fun getHighValueReferral(
        @Body empty: JsonElement?,
    ): ApiResponse<HighValueReferralResponse>

    /**
     * order is always sent, and each null cursor or filter is dropped, so a call that passes only
     * order produces a URL with that single query parameter.
     */
    @GET("/identity/{uuid}/transaction")
    suspend fun getTransactions(
        @Path("uuid") uuid: String?,
        @Query("order") order: String,
        @Query("before_dt") beforeDt: String?,
        @Query("after_dt") afterDt: String?,
        @Query("before_uuid") beforeUuid: String?,
        @Query("after_uuid") afterUuid: String?,
        @Query("types") types: String?,
    ): ApiResponse<TransactionResponse>

    @GET("/identity/{uuid}?with=usage_days")
    suspend fun getIdentityUsageDays(
        @Path("uuid") uuid: String?
    ): ApiResponse<IdentityResponse>

    @PATCH("/identity/{uuid}")
    suspend fun updateIdentity(
        @Path("uuid") uuid: String?,
        @Body data: UpdateIdentityBody?,
    ): ApiResponse<IdentityResponse>

    /**
     * phoneLoginLinkRequest, sendLoginLinkPhone and sendLoginLinkEmail all post to this path; they
     * differ in which contact field they send and in how the reply is wrapped.
     */
    @FormUrlEncoded
    @POST("/identity/login-link-request")
    suspend fun phoneLoginLinkRequest(
        @Field("uri") uri: String?,
        @Field("phone") phone: String?,
        @Field("secret") secret: String?,
    ): ApiResponse<TokenWrapper>

    @GET("/identity/{uuid}/referral?with=referent_status")
    suspend fun getReferents(
        @Path("uuid") uuid: String?,
    ): ApiResponse<ReferralReferentsResponse>

    @FormUrlEncoded
    @POST("/identity/{uuid}/phone-verification")
    suspend fun verifyPhone(
        @Path("uuid") uuid: String?,
        @Field("verification_type") verificationType: String?,
    ): ApiResponse<IdentityResponse>

    @POST("/identity/{uuid}/email-verification")
    suspend fun verifyEmail(
        @Path("uuid") uuid: String?,
    ): ApiResponse<IdentityResponse>

    @GET("/identity")
    suspend fun checkEmailAvailability(
        @Query("email") email: String?,
    ): ApiResponse<EmailAvailabilityResponse>

    @GET("/identity/{uuid}/video-reward")
    suspend fun getIdentityVideoReward(
        @Path("uuid") uuid: String,
        @Query("advertising_id") advertising_id: String,
    ): ApiResponse<VideoResponse>

    @FormUrlEncoded
    @POST("/identity/data-management-request")
    suspend fun requestData(
        @Field("identifier") identifier: String?,
        @Field("identifier_value") identifierValue: String?,
        @Field("action") action: String,
    ): ApiResponse<JsonObject>

    /**
     * POST starts a reset, and confirmPasswordReset completes it with PATCH on the same path.
     */
    @FormUrlEncoded
    @POST("/identity/password-reset-request")
    suspend fun resetPassword(@Field("phone") phone: String?, @Field("email") email: String?): ApiResponse<JsonObject>

    /**
     * The token and the new password are sent as form fields in the request body, so they stay
     * out of the request URL.
     */
    @FormUrlEncoded
    @PATCH("/identity/password-reset-request")
    suspend fun confirmPasswordReset(
        @Field("token") token: String,
        @Field("password") password: String
    ): ApiResponse<JsonObject>

    /**
     * Returns retrofit2's Response, so a non-2xx status arrives as a value to check with
     * isSuccessful, and the body is discarded as Unit.
     */
    @FormUrlEncoded
    @POST("/identity/login-link-request")
    suspend fun sendLoginLinkPhone(
        @Field("uri") uri: String,
        @Field("phone") phone: String,
        @Field("secret") secret: String
    ): Response<Unit>

    @FormUrlEncoded
    @POST("/identity/login-link-request")
    suspend fun sendLoginLinkEmail(
        @Field("uri") uri: String,
        @Field("email") email: String?,
        @Field("secret") secret: String
    ): ApiResponse<TokenWrapper>

    /**
     * The request and response models come from VirtualincentiveApi, and the path uses the me
     * segment rather than a uuid, as getHighValueReferral does.
     */
    @POST("/identity/me/init-ls")
    suspend fun initLocalStorage(@Body request: VirtualincentiveApi.InitLsRequest?): ApiResponse<VirtualincentiveApi.InitLsResponse>

    /**
     * This call does not suspend: the returned Call sends nothing until execute or enqueue is
     * called on it, and the reply is converted to an untyped Any.
     */
    @POST("/identity/{uuid}/user-info")
    fun sendUserInfo(@Path("uuid") uuid: String?, @Body userInfo: UserInfoData?): Call<Any>
}
