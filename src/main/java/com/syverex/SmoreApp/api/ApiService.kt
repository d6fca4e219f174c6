/*
 * Declares the backend's HTTP endpoints for Retrofit. Suspend methods return Sandwich ApiResponse,
 * which wraps success and failure instead of throwing. Plain methods return a Call that the caller
 * must execute or enqueue. Paths begin with "/", so Retrofit resolves them from the host root
 * rather than under the base URL's path. Most endpoints fill {uuid} from an identityKey argument,
 * and Retrofit rejects a null path value.
 */
package com.syverex.SmoreApp.api

import com.google.gson.JsonObject
import com.syverex.SmoreApp.data.model.Attachment
import com.syverex.SmoreApp.data.model.AuthenticationResponse
import com.syverex.SmoreApp.data.model.BodyEmailEndPoint
import com.syverex.SmoreApp.data.model.ContentResponse
import com.syverex.SmoreApp.data.model.DeviceProfile
import com.syverex.SmoreApp.data.model.EmailAvailabilityResponse
import com.syverex.SmoreApp.data.model.EventPayload
import com.syverex.SmoreApp.data.model.FirebaseTokenResponse
import com.syverex.SmoreApp.data.model.GiftCardVendorResponse
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.data.model.Incentive
import com.syverex.SmoreApp.data.model.LocationIncentive
import com.syverex.SmoreApp.data.model.NotificationsResponse
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse
import com.syverex.SmoreApp.data.model.ReferralReferentsResponse
import com.syverex.SmoreApp.data.model.ResetPasswordBody
import com.syverex.SmoreApp.data.model.SettingResponse
import com.syverex.SmoreApp.data.model.TokenWrapper
import com.syverex.SmoreApp.data.model.TransactionResponse
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.data.model.UsernameResponse
import com.syverex.SmoreApp.data.model.VerificationCodeSubmissionResponse
import com.syverex.SmoreApp.data.model.VideoResponse
import com.syverex.SmoreApp.user.UserInfoData
import com.skydoves.sandwich.ApiResponse

import retrofit2.Call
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

interface ApiService {

    /**
     * storyId is sent as the articleId query parameter; Retrofit omits a null query value.
     */
    @POST("/identity/{uuid}/news-award")
    suspend fun awardNewsIncentive(
        @Path("uuid") identityKey: String?,
        @Query("articleId") storyId: String?
    ): ApiResponse<Incentive.Points>

    /**
     * This overload is the anonymous variant, sending only anonymous_id and device_id. The with=
     * query in the path asks for AB groups and an access token in the response.
     */
    @POST("/identity?with=ab_groups,access_token")
    @FormUrlEncoded
    suspend fun createIdentity(
        @Field("anonymous_id") anonymousId: String,
        @Field("device_id") deviceId: String?
    ): com.skydoves.sandwich.ApiResponse<IdentityResponse>

    /**
     * This overload is for a full account; form fields left null are left out of the body, so any
     * subset of phone, email and password can be sent.
     */
    @POST("/identity?with=ab_groups,access_token")
    @FormUrlEncoded
    suspend fun createIdentity(
        @Field("phone") phone: String?,
        @Field("email") email: String?,
        @Field("password") password: String?,
        @Field("anonymous_id") fbAnonymousId: String?,
        @Field("device_id") deviceId: String?,
        @Field("referral_code") inputReferralCode: String? = null
    ): ApiResponse<IdentityResponse>

    @DELETE("/access-token/{token}")
    fun deleteToken(
        @Path("token") token: String?
    ): Call<Any?>

    @GET("/content/{key}")
    fun getContent(
        @Path("key") key: String?
    ): Call<ContentResponse?>

    @GET("/gift-card-vendor?with=inventory")
    suspend fun getGiftCardVendors(): ApiResponse<GiftCardVendorResponse>

    @GET("/identity/{uuid}")
    suspend fun getIdentity(
        @Path("uuid") identityKey: String?
    ): ApiResponse<IdentityResponse>

    /**
     * These identity reads differ only in the with= list, which selects the related data embedded
     * in the response.
     */
    @GET("/identity/{uuid}?with=usage_days")
    suspend fun getIdentityUsageDays(
        @Path("uuid") identityKey: String?
    ): ApiResponse<IdentityResponse>

    @GET("/identity/{uuid}/video-reward")
    suspend fun getIdentityVideoReward(
        @Path("uuid") identityKey: String?,
        @Query("advertising_id") advertisingId: String?
    ): ApiResponse<VideoResponse>

    @GET("/identity/{uuid}/firebase-token")
    fun getFirebaseToken(
        @Path("uuid") identityKey: String?
    ): Call<FirebaseTokenResponse>

    //identity with ab groups only
    @GET("/identity/me?with=ab_groups")
    fun getIdentityWithABGroups(): Call<IdentityResponse?>

    @GET("/identity/{uuid}?with=ab_groups,usage_days")
    fun getIdentityWithABGroupsAndUsageDays(@Path("uuid") identityKey: String?): Call<IdentityResponse>

    @GET("/identity/{uuid}?with=referral,referent")
    suspend fun getIdentityWithReferralReferent(
        @Path("uuid") identityKey: String?
    ): ApiResponse<IdentityResponse>

    /**
     * Each of these three eligibility checks is a separate GET on the same identity.
     */
    @GET("/identity/{uuid}/location-incentive-eligibility")
    fun checkLocationIncentive(
        @Path("uuid") identityKey: String?
    ): Call<LocationIncentive.Eligible?>

    @GET("/identity/{uuid}/search-incentive-eligibility")
    fun checkSearchIncentive(
        @Path("uuid") identityKey: String?
    ): Call<Incentive.Eligible?>

    @GET("/identity/{uuid}/app-recommend-incentive-eligibility")
    fun checkAppRecommendIncentive(
        @Path("uuid") identityKey: String?
    ): Call<Incentive.Eligible?>

    @GET("/identity/{uuid}/login")
    fun getUsername(
        @Path("uuid") identityKey: String?
    ): Call<UsernameResponse?>

    /**
     * The email is the only filter sent to the identity collection.
     */
    @GET("/identity")
    suspend fun checkEmailAvailability(@Query("email") email: String?): ApiResponse<EmailAvailabilityResponse>

    @GET("/setting/{name}")
    fun getSetting(
        @Path("name") name: String?
    ): Call<SettingResponse?>

    /**
     * Paging is driven by dateString as the after cursor; deviceType goes out as source.
     */
    @GET("/setting")
    suspend fun getSettingsPage(
        @Query("after") dateString: String?,
        @Query("source") deviceType: String?
    ): ApiResponse<SettingResponse.SettingsPage>

    /**
     * Each cursor is optional, and null ones are omitted, so a caller pages forward or back by
     * passing only the matching before or after values.
     */
    @GET("/identity/{uuid}/transaction")
    suspend fun getTransactions(
        @Path("uuid") identityKey: String?,
        @Query("order") order: String?,
        @Query("before_dt") beforeDateTime: String?,
        @Query("after_dt") afterDateTime: String?,
        @Query("before_uuid") beforePointsTransactionKey: String?,
        @Query("after_uuid") afterPointsTransactionKey: String?,
        @Query("types") types: String?
    ): ApiResponse<TransactionResponse>

    @GET("/identity/{uuid}/referral?with=referent_status")
    suspend fun getReferents(@Path("uuid") identityKey: String?): ApiResponse<ReferralReferentsResponse>

    @GET("/identity/{uuid}/notification")
    fun getNotifications(
        @Path("uuid") identityKey: String?
    ): Call<NotificationsResponse?>

    @POST("/identity/{uuid}/wake-me")
    fun wakeMe(
        @Path("uuid") identityKey: String?
    ): Call<Any?>

    /**
     * DELETE on this path reverses the award made by the POST below.
     */
    @DELETE("/identity/{uuid}/location-incentive")
    fun unawardLocationIncentive(
        @Path("uuid") identityKey: String?
    ): Call<LocationIncentive.Balance?>

    /**
     * The JsonObject is turned into a string and sent as one form field named data.
     */
    @POST("/identity/{uuid}/location-incentive")
    @FormUrlEncoded
    fun awardLocationIncentive(
        @Path("uuid") identityKey: String?,
        @Field("data") location: JsonObject?
    ): Call<LocationIncentive.Points?>

    @POST("/identity/{uuid}/search-incentive")
    @FormUrlEncoded
    fun awardSearchIncentive(
        @Path("uuid") identityKey: String?,
        @Field("data") keywords: JsonObject?
    ): Call<Incentive.Points?>

    /**
     * The profile is sent as the request body through the configured converter, with the device id
     * as a second path segment.
     */
    @PUT("/identity/{uuid}/device/{device_id}")
    fun sendDeviceProfile(
        @Path("uuid") identityKey: String?,
        @Path("device_id") deviceId: String?,
        @Body profile: DeviceProfile.DeviceProfileString?
    ): Call<IdentityResponse?>

    /**
     * PATCH requests are exempt from the token-expiry check in TokenExpirationInterceptor.
     */
    @PATCH("/identity/{uuid}/login")
    fun changePassword(
        @Path("uuid") identityKey: String?,
        @Body passwordBody: ResetPasswordBody?
    ): Call<UsernameResponse?>

    @FormUrlEncoded
    @POST("/identity/{uuid}/phone-verification")
    suspend fun verifyPhone(
        @Path("uuid") identityKey: String?,
        @Field("verification_type") verificationType: String?
    ): ApiResponse<IdentityResponse>

    @POST("/identity/{uuid}/email-verification")
    suspend fun verifyEmail(
        @Path("uuid") identityKey: String?
    ): ApiResponse<IdentityResponse>

    /**
     * The {uuid} segment here is filled from the number argument, not from an identity key.
     */
    @POST("/phone-verification/{uuid}/code")
    fun submitPhoneVerificationCode(
        @Path("uuid") number: String?,
        @Body body: JsonObject
    ): Call<VerificationCodeSubmissionResponse>

    @PATCH("/identity/{uuid}")
    suspend fun updateIdentity(
        @Path("uuid") identityKey: String?,
        @Body body: UpdateIdentityBody?
    ): ApiResponse<IdentityResponse>

    /**
     * The vendor id comes from name; the points cost and the value in cents are sent as form
     * fields.
     */
    @FormUrlEncoded
    @POST("/gift-card-vendor/{vendor_id}/transaction")
    suspend fun redeemGiftCard(
        @Path("vendor_id") name: String?,
        @Field("points") pointCost: Int?,
        @Field("value") valueInCents: Int?
    ): ApiResponse<RedeemGiftCardResponse>

    /**
     * The username field carries the email; password and the Facebook token are alternatives,
     * since nulls are dropped.
     */
    @FormUrlEncoded
    @POST("/access-token")
    suspend fun createAccessToken(
        @Field("username") email: String?,
        @Field("password") password: String?,
        @Field("fb_access_token") fbAccessToken: String?,
        @Field("anonymous_id") fbAnonymousId: String?
    ): ApiResponse<AuthenticationResponse>

    @FormUrlEncoded
    @POST("/password-reset-request")
    fun resetPassword(@Field("username") email: String?): Call<Any?>


    @POST("/user-event")
    suspend fun sendUserEvent(@Body userInfo: EventPayload): ApiResponse<JsonObject>


    @POST("/identity/{uuid}/user-info")
    fun sendUserInfo(
        @Path("uuid") identityKey: String?,
        @Body info: UserInfoData?
    ): Call<Any>

    /**
     * Retrofit adds each list element as its own to[] or attachments[] field.
     */
    @FormUrlEncoded
    @POST("/email")
    fun sendFeedback(
        @Field("from") from: String?,
        @Field("to[]") to: List<String?>?,
        @Field("message") message: String?,
        @Field("attachments[]") emailAttachments: List<Attachment?>?,
        @Field("template") template: String?,
        @Field("merge_data") merge_data: String?
    ): Call<Any?>

    /**
     * This goes to the same /email endpoint but as a converted body rather than form fields.
     */
    @POST("/email")
    suspend fun sendAdReport(
        @Body body: BodyEmailEndPoint
    ): ApiResponse<JsonObject>

    @JvmSuppressWildcards
    @FormUrlEncoded
    @POST("/email")
    suspend fun sendSupport(
        @Field("from") from: String?,
        @Field("to[]") to: List<String?>?,
        @Field("message") message: String?,
        @Field("attachments[]") emailAttachments: List<Attachment?>?,
        @Field("template") template: String?,
        @Field("merge_data") merge_data: String?
    ): ApiResponse<JsonObject>

    @DELETE("/notification/{uuid}")
    fun deleteNotification(
        @Path("uuid") uuid: String?
    ): Call<Any?>

    /**
     * Both login-link requests send the template argument as the uri field, plus a secret.
     */
    @FormUrlEncoded
    @POST("/login-link-request")
    suspend fun phoneLoginLinkRequest(
        @Field("uri") template: String?,
        @Field("phone") phone: String?,
        @Field("secret") secret: String?
    ): ApiResponse<TokenWrapper>

    @FormUrlEncoded
    @POST("/login-link-request")
    suspend fun emailLoginLinkRequest(
        @Field("uri") template: String?,
        @Field("email") email: String?,
        @Field("secret") secret: String?
    ): ApiResponse<TokenWrapper>

    /**
     * This shares /access-token with createAccessToken but exchanges a login token and secret.
     */
    @FormUrlEncoded
    @POST("/access-token")
    suspend fun postAccessTokenAutoLogin(
        @Field("login_token") loginToken: String?,
        @Field("secret") secret: String?
    ): ApiResponse<AuthenticationResponse>


    /**
     * The template argument is sent as the action field.
     */
    @FormUrlEncoded
    @POST("/data-management-request")
    suspend fun requestData(
        @Field("identifier") identifier: String?,
        @Field("identifier_value") identifier_value: String?,
        @Field("action") template: String?
    ): ApiResponse<JsonObject>
}
