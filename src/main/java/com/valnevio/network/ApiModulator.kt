/*
 * Routes every network call in the app to one of two REST backends, an older v1 service and a
 * newer v2 rewards service, each reached through its own Retrofit instance and OkHttp client.
 * initialize() must run once before any API method, because it turns the lazily built Retrofit
 * instances into service proxies held in lateinit fields. Each API method reads a remote-config
 * flag on every call: false selects the legacy proxy, true the v2 proxy. Callers get back the
 * proxy's ApiResponse unchanged, and can turn failures into RestError through asRestError.
 * runAsync and runMain are fire-and-forget launchers on shared IO and main scopes.
 */
package com.valnevio.network

import com.valnevio.livedata.LiveDataCallAdapterFactory
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.anomaly.FeatureCheckReportData
import com.valnevio.livedata.anomaly.FeatureLogResult
import com.valnevio.livedata.loyalty.LoyaltyApi
import com.valnevio.livedata.loyalty.LoyaltyResponse
import com.valnevio.livedata.read_news.ReadNewsArticlesResponse
import com.valnevio.network.v1.FeatureCheckApi
import com.valnevio.network.v1.FirebaseTokenApi
import com.valnevio.network.v1.ReadNewsApi
import com.valnevio.network.v1.SnoozeApi
import com.valnevio.network.v2.AuthApi
import com.valnevio.network.v2.AwardingApi
import com.valnevio.network.v2.FraudApi
import com.valnevio.network.v2.IdentityApi
import com.valnevio.network.v2.RedeemApi
import com.valnevio.network.v2.UtilsApi
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.ApiService
import com.syverex.SmoreApp.api.RestClient
import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.api.SessionRequestInterceptor
import com.syverex.SmoreApp.api.TokenExpirationInterceptor
import com.syverex.SmoreApp.api.VirtualincentiveApi
import com.syverex.SmoreApp.data.model.Attachment
import com.syverex.SmoreApp.data.model.AuthenticationResponse
import com.syverex.SmoreApp.data.model.BodyEmailEndPoint
import com.syverex.SmoreApp.data.model.EmailAvailabilityResponse
import com.syverex.SmoreApp.data.model.EventPayload
import com.syverex.SmoreApp.data.model.GiftCardVendorResponse
import com.syverex.SmoreApp.data.model.HighValueReferralResponse
import com.syverex.SmoreApp.data.model.IdentityResponse
import com.syverex.SmoreApp.data.model.Incentive
import com.syverex.SmoreApp.data.model.RedeemGiftCardResponse
import com.syverex.SmoreApp.data.model.ReferralCodeValidityResponse
import com.syverex.SmoreApp.data.model.ReferralReferentsResponse
import com.syverex.SmoreApp.data.model.SettingResponse
import com.syverex.SmoreApp.data.model.SmoreError
import com.syverex.SmoreApp.data.model.TokenWrapper
import com.syverex.SmoreApp.data.model.TransactionResponse
import com.syverex.SmoreApp.data.model.UpdateIdentityBody
import com.syverex.SmoreApp.data.model.VideoResponse
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.NullOnEmptyConverterFactory
import com.syverex.SmoreApp.user.UserInfoData
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import com.skydoves.sandwich.interceptors.EmptyBodyInterceptor
import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import timber.log.Timber

/**
 * Singleton object for api requests.
 * This is a wrapper Api object which makes calls to both Smore v1 and SmoreV2 api.
 */
object ApiModulator {

    //region members

    // scope for api calls run on the IO dispatcher
    private val scope by lazy { CoroutineScope(Dispatchers.IO) }

    // scope for tasks run on the main thread
    private val mainScope by lazy { CoroutineScope(Dispatchers.Main) }

    /**
     * Guards initialize() so that the service proxies are created only on the first call; it is
     * never reset.
     */
    private val initialized = AtomicBoolean(false)

    /**
     * One Gson instance, from the app's common builder, shared by both Retrofit converters and by
     * asRestError for parsing error bodies.
     */
    private val gson by lazy { CommonTools.getCommonGsonBuilder().create() }

    // v1
    private val legacyRetrofit by lazy {
        // Built on first access, which is inside initialize(). Retrofit asks converter and
        // call-adapter factories in the order they are added and uses the first one that accepts a
        // type, so reordering these lines changes how bodies and return types are handled.
        Retrofit.Builder()
            .baseUrl(Smore.getInstance().smoreApiUrl)
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(MoshiConverterFactory.create(MoshiInstanceHolder.instance))
            .addConverterFactory(EnumConverterFactory())
            .client(client("Smore-API"))
            .build()
    }

    /**
     * Internal, so other code in the module can call it directly; reading it before initialize()
     * throws UninitializedPropertyAccessException.
     */
    internal lateinit var legacyApiService: ApiService

    /**
     * The v1 proxies below are assigned only in initialize() and otherwise used only by the API
     * methods' legacy branches.
     */
    private lateinit var legacyFirebaseTokenApi: FirebaseTokenApi

    private lateinit var legacySnoozeApi: SnoozeApi

    private lateinit var legacyReadNewsApi: ReadNewsApi

    private lateinit var legacyFraudApi: FeatureCheckApi

    private lateinit var legacyVirtualincentiveApi: VirtualincentiveApi

    private lateinit var legacyLoyaltyApi: LoyaltyApi

    // v2

    private val v2Retrofit by lazy {
        // Same factories as the v1 instance but with its own client label for logging; here the
        // LiveData call adapter comes before the ApiResponse adapter, which is the reverse of the
        // v1 order.
        Retrofit.Builder()
            .baseUrl("https://rewards-api.example")
            .client(client("Rewards-API"))
            .addConverterFactory(NullOnEmptyConverterFactory())
            .addCallAdapterFactory(LiveDataCallAdapterFactory())
            .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson))
            .addConverterFactory(MoshiConverterFactory.create(MoshiInstanceHolder.instance))
            .addConverterFactory(EnumConverterFactory())
            .build()
    }

    /**
     * v2 proxies, assigned in initialize(); identityApi is internal and serves most v2 branches,
     * including snooze, loyalty, news and referral calls that v1 splits across separate
     * interfaces.
     */
    private lateinit var authApi: AuthApi
    private lateinit var utilsApi: UtilsApi
    private lateinit var awardingApi: AwardingApi
    internal lateinit var identityApi: IdentityApi
    private lateinit var fraudApi: FraudApi
    private lateinit var redeemApi: RedeemApi

    //endregion

    //region private methods

    class EnumConverterFactory : Converter.Factory() {
        override fun stringConverter(
            type: Type,
            annotations: Array<Annotation>,retrofit: Retrofit
        ): Converter<Enum<*>, String>? {
            // Only plain enum classes match; a null return lets Retrofit fall back to the next
            // factory or its default toString conversion.
            return if (type is Class<*> && type.isEnum) {
                Converter<Enum<*>, String> { value ->
                    // Find SerializedName annotation for the enum name if one exists
                    val name = try {
                        // Enum constants are public static fields named after the constant, so
                        // getField(value.name) reaches the annotation on that constant.
                        value
                            .javaClass
                            .getField(value.name)
                            .getAnnotation(SerializedName::class.java)
                            ?.value
                    } catch (ignored: Exception) {
                        // Any reflection failure, like a missing annotation, falls back to
                        // toString(), which is the constant name unless the enum overrides it.
                        null
                    } ?: value.toString()
                    name
                }
            } else {
                null
            }
        }
    }

    /**
     * Builds a separate OkHttpClient per backend; log is only the label handed to the logging
     * interceptor.
     */
    private fun client(log:String): OkHttpClient {
        // Application interceptors run in the order added: session, token expiration, logging,
        // empty body, then the test interceptor when present, then maintenance last.
        val builder = OkHttpClient().newBuilder()
        builder.interceptors().add(SessionRequestInterceptor())
        builder.interceptors().add(TokenExpirationInterceptor())
        builder.interceptors().add(RestClient.loggingInterceptor(log))
        builder.interceptors().add(EmptyBodyInterceptor)

        // Only the connect phase gets 100 seconds; read and write timeouts keep OkHttp's defaults.
        builder.connectTimeout(100, TimeUnit.SECONDS)

        // The test interceptor is added only in test runs, and it is placed before the maintenance
        // interceptor.
        if (Smore.isTest()) {
            builder.interceptors().add(RestClient.testInterceptor())
        }
        builder.interceptors().add(RestClient.maintenanceInterceptor())

        return builder.build()
    }

    //endregion

    //region public methods

    fun runAsync(block: suspend CoroutineScope.() -> Unit) {
        // Launches on the shared IO scope and drops the returned Job, so the caller cannot wait
        // for or cancel the block.
        scope.launch(block = block)
    }

    /**
     * Same as runAsync but on the main dispatcher, so the block may touch UI state.
     */
    fun runMain(block: suspend CoroutineScope.() -> Unit) {
        mainScope.launch(block = block)
    }

    /**
     * Safe to call repeatedly; only the first call does work.
     */
    fun initialize() {
        if (initialized.get()) return

        // Launched on the main scope, so it runs after this method returns rather than inline.
        mainScope.launch {
            initializeAsync()
        }

        initialized.set(true)

        // First access here triggers the lazy build of each Retrofit instance and its client;
        // every v1 and v2 proxy is assigned before this method returns.
        legacyApiService = legacyRetrofit.create(ApiService::class.java)
        legacyFirebaseTokenApi = legacyRetrofit.create(FirebaseTokenApi::class.java)
        legacySnoozeApi = legacyRetrofit.create(SnoozeApi::class.java)
        legacyReadNewsApi = legacyRetrofit.create(ReadNewsApi::class.java)
        legacyFraudApi = legacyRetrofit.create(FeatureCheckApi::class.java)
        legacyVirtualincentiveApi = legacyRetrofit.create(VirtualincentiveApi::class.java)
        legacyLoyaltyApi = legacyRetrofit.create(LoyaltyApi::class.java)
        // v2 proxies share one Retrofit and therefore one client and one base URL.
        authApi = v2Retrofit.create(AuthApi::class.java)
        utilsApi = v2Retrofit.create(UtilsApi::class.java)
        awardingApi = v2Retrofit.create(AwardingApi::class.java)
        identityApi = v2Retrofit.create(IdentityApi::class.java)
        fraudApi = v2Retrofit.create(FraudApi::class.java)
        redeemApi = v2Retrofit.create(RedeemApi::class.java)
    }

    private suspend fun initializeAsync() {
    }

    //endregion

    //region Api methods

    suspend fun createAccessToken(email: String?,phone: String?,password: String?,anonymous_id: String?) : ApiResponse<AuthenticationResponse> = if (!FirebaseRemoteConfigHelper.isAuthApi()) legacyApiService.createAccessToken(email,phone,password,anonymous_id) else authApi.createAccessToken(email,phone,password,anonymous_id)

    /**
     * The legacy branch calls the auto-login endpoint, while the v2 branch reuses authApi's
     * two-argument createAccessToken with token and secret.
     */
    suspend fun postAccessTokenAutoLogin(token: String?,secret: String?) : ApiResponse<AuthenticationResponse> = if (!FirebaseRemoteConfigHelper.isAuthApi()) legacyApiService.postAccessTokenAutoLogin(token,secret) else authApi.createAccessToken(token,secret)

    /**
     * Goes to the same two endpoints as postAccessTokenAutoLogin, passing phone in the second slot
     * on both backends.
     */
    suspend fun createAccessToken(token: String?,phone: String?) : ApiResponse<AuthenticationResponse> = if (!FirebaseRemoteConfigHelper.isAuthApi()) legacyApiService.postAccessTokenAutoLogin(token,phone) else authApi.createAccessToken(token,phone)

    /**
     * Flag isUtilsApi picks the backend; after and source are passed through unchanged as paging
     * and origin arguments.
     */
    suspend fun getSettingsPage(after: String?,source: String?) : ApiResponse<SettingResponse.SettingsPage> = if (!FirebaseRemoteConfigHelper.isUtilsApi()) legacyApiService.getSettingsPage(after,source) else utilsApi.getSettingsPage(after,source)

    suspend fun sendUserEvent(userInfo: EventPayload) : ApiResponse<JsonObject> = if (!FirebaseRemoteConfigHelper.isAwardingApi()) legacyApiService.sendUserEvent(userInfo) else awardingApi.sendUserEvent(userInfo)

    suspend fun awardNewsIncentive(uuid: String,articleId: String) : ApiResponse<Incentive.Points> = if (!FirebaseRemoteConfigHelper.isAwardingApi()) legacyApiService.awardNewsIncentive(uuid,articleId) else awardingApi.awardNewsIncentive(uuid,articleId)

    /**
     * The condition is written positively here: true selects identityApi. The result is a Retrofit
     * Call, not an ApiResponse, so nothing is sent until the caller executes or enqueues it.
     */
    suspend fun sendUserInfo(uuid: String?,userInfo: UserInfoData?) : Call<Any> = if (FirebaseRemoteConfigHelper.isIdentityApi()) identityApi.sendUserInfo(uuid,userInfo) else legacyApiService.sendUserInfo(uuid,userInfo)

    /**
     * referral_code defaults to null, so callers without a code can leave it out.
     */
    suspend fun createIdentity(phone: String?,email: String?,password: String?,anonymous_id: String?,device_id: String?,referral_code: String?=null) : ApiResponse<IdentityResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.createIdentity(phone,email,password,anonymous_id,device_id,referral_code) else identityApi.createIdentity(phone,email,password,anonymous_id,device_id,referral_code)

    suspend fun createIdentity(anonymous_id: String,device_id: String?) : ApiResponse<IdentityResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.createIdentity(anonymous_id,device_id) else identityApi.createIdentity(anonymous_id,device_id)

    suspend fun getIdentity(uuid: String?) : ApiResponse<IdentityResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.getIdentity(uuid) else identityApi.getIdentity(uuid)

    suspend fun getIdentityWithReferrals(uuid: String?) : ApiResponse<IdentityResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.getIdentityWithReferralReferent(uuid) else identityApi.getIdentityWithReferralReferent(uuid)

    suspend fun getIdentityUsageDays(uuid: String?) : ApiResponse<IdentityResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.getIdentityUsageDays(uuid) else identityApi.getIdentityUsageDays(uuid)

    suspend fun updateIdentity(uuid: String?,data: UpdateIdentityBody?) : ApiResponse<IdentityResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.updateIdentity(uuid,data) else identityApi.updateIdentity(uuid,data)

    /**
     * order is the only non-null filter; the before and after date and uuid cursors and types may
     * be null, and all seven arguments go through in the same order to either backend.
     */
    suspend fun getTransactions(uuid : String?, order: String,beforeDt : String?, afterDt : String?, beforeUuid : String?, afterUuid : String?, types: String?) : ApiResponse<TransactionResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.getTransactions(uuid, order,beforeDt, afterDt, beforeUuid, afterUuid, types) else identityApi.getTransactions(uuid, order,beforeDt, afterDt, beforeUuid, afterUuid, types)

    suspend fun getIdentityVideoReward(uuid: String, advertising_id: String) : ApiResponse<VideoResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.getIdentityVideoReward(uuid, advertising_id) else identityApi.getIdentityVideoReward(uuid, advertising_id)

    /**
     * The legacy branch uses the separate news proxy, whereas v2 serves this from identityApi.
     */
    suspend fun readNewsArticles(uuid : String) : ApiResponse<ReadNewsArticlesResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyReadNewsApi.readNewsArticles(uuid) else identityApi.readNewsArticles(uuid)

    suspend fun requestData(identifier: String?, identifierValue: String?, action: String) : ApiResponse<JsonObject> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.requestData(identifier, identifierValue, action) else identityApi.requestData(identifier, identifierValue, action)

    suspend fun verifyEmail(uuid: String?) : ApiResponse<IdentityResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.verifyEmail(uuid) else identityApi.verifyEmail(uuid)

    suspend fun verifyPhone(uuid: String?,verificationType: String?) : ApiResponse<IdentityResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.verifyPhone(uuid,verificationType) else identityApi.verifyPhone(uuid,verificationType)

    suspend fun phoneLoginLinkRequest(uri: String?,phone: String?,secret: String?) : ApiResponse<TokenWrapper> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.phoneLoginLinkRequest(uri,phone,secret) else identityApi.phoneLoginLinkRequest(uri,phone,secret)

    /**
     * The legacy method is named emailLoginLinkRequest; both get uri, email and secret in that
     * order.
     */
    suspend fun sendLoginLinkEmail(uri: String,email: String?,secret: String) : ApiResponse<TokenWrapper> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.emailLoginLinkRequest(uri,email,secret) else identityApi.sendLoginLinkEmail(uri,email,secret)

    suspend fun sendSupport(from: String?,to: List<String>?,message: String?,attachments: List<Attachment>?,template: String?,mergeData: String?) : ApiResponse<JsonObject> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.sendSupport(from,to,message,attachments,template,mergeData) else identityApi.sendSupport(from,to,message,attachments,template,mergeData)

    /**
     * This returns at once; sendAdReportAsync sends the report and runs completion on success.
     */
    fun sendAdReport(body: BodyEmailEndPoint?,completion: () -> Unit) { runAsync{ sendAdReportAsync(body,completion) } }
    /**
     * A null body sends nothing, and completion is then never invoked.
     */
    private suspend fun sendAdReportAsync(body: BodyEmailEndPoint?,completion: () -> Unit) { body?.let { sendAdReportCoroutine(it, completion) } }

    /**
     * Uses its own isFraudApi flag; the legacy side is the v1 feature-check proxy.
     */
    suspend fun sendFeatureCheckReport(uuid: String, data: FeatureCheckReportData) : ApiResponse<FeatureLogResult> = if (!FirebaseRemoteConfigHelper.isFraudApi()) legacyFraudApi.sendFeatureCheckReport(uuid,data) else fraudApi.sendFeatureCheckReport(uuid,data)

    /**
     * The legacy branch calls getGiftCardVendors; both return the same vendor response type.
     */
    suspend fun getRedemptionVendors() : ApiResponse<GiftCardVendorResponse> = if (!FirebaseRemoteConfigHelper.isRedeemApi()) legacyApiService.getGiftCardVendors() else redeemApi.getRedemptionVendors()

    /**
     * points and valueInCents are passed unchanged; a five-unit card is sent as valueInCents =
     * 500.
     */
    suspend fun redeemGiftCard(vendorId: String, points: Int, valueInCents: Int) : ApiResponse<RedeemGiftCardResponse> = if (!FirebaseRemoteConfigHelper.isRedeemApi()) legacyApiService.redeemGiftCard(vendorId,points,valueInCents) else redeemApi.redeemGiftCard(vendorId,points,valueInCents)

    suspend fun checkEmailAvailability(email: String) : ApiResponse<EmailAvailabilityResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.checkEmailAvailability(email) else identityApi.checkEmailAvailability(email)

    /**
     * Both backends return the v1 FirebaseTokenApi.Response type, so callers need not know which
     * one answered.
     */
    suspend fun putFcm(token: String,body: FirebaseTokenApi.TokenBody)  : ApiResponse<com.valnevio.network.v1.FirebaseTokenApi.Response> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyFirebaseTokenApi.putFcmToken(token,body) else identityApi.putFcmToken(token,body)

    suspend fun getReferents(uuid: String?)  : ApiResponse<ReferralReferentsResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyApiService.getReferents(uuid) else identityApi.getReferents(uuid)

    /**
     * The legacy side is the virtual-incentive proxy; request and response types are that
     * interface's nested classes on both paths.
     */
    suspend fun initLocalStorage(request : VirtualincentiveApi.InitLsRequest)  : ApiResponse<VirtualincentiveApi.InitLsResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyVirtualincentiveApi.initLocalStorage(request) else identityApi.initLocalStorage(request)

    /**
     * period may be null and is forwarded as is; both backends use the v1 SnoozeApi types.
     */
    suspend fun pauseLockscreen(uuid: String?, period: com.valnevio.network.v1.SnoozeApi.Period?) : ApiResponse<com.valnevio.network.v1.SnoozeApi.SnoozeResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacySnoozeApi.pauseLockscreen(uuid,period) else identityApi.pauseLockscreen(uuid,period)

    /**
     * Typed as Void, so a success carries no usable body.
     */
    suspend fun resumeLockscreen(uuid: String?) : ApiResponse<Void> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacySnoozeApi.resumeLockscreen(uuid) else identityApi.resumeLockscreen(uuid)

    suspend fun getPaused(uuid: String?) : ApiResponse<com.valnevio.network.v1.SnoozeApi.SnoozeResponseData> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacySnoozeApi.getPaused(uuid) else identityApi.getPaused(uuid)

    suspend fun checkReferralCodeValidity(code: String) : ApiResponse<ReferralCodeValidityResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyVirtualincentiveApi.checkReferralCodeValidity(code) else identityApi.checkReferralCodeValidity(code)

    /**
     * A fresh empty JsonObject is sent as the request body on every call, and the response type is
     * nullable.
     */
    suspend fun getHighValueReferral() : ApiResponse<HighValueReferralResponse?> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyVirtualincentiveApi.getHighValueReferral(JsonObject()) else identityApi.getHighValueReferral(JsonObject())

    /**
     * Legacy uses the loyalty proxy; v2 routes through identityApi.
     */
    suspend fun checkLoyalty(uuid: String): ApiResponse<LoyaltyResponse> = if (!FirebaseRemoteConfigHelper.isIdentityApi()) legacyLoyaltyApi.checkLoyalty(uuid) else identityApi.checkLoyalty(uuid)

    //endregion

    fun asRestError(response: ApiResponse<Any>): RestError = with(response) {
        // A Failure.Exception is mapped by exception type. Every other case is treated as a
        // Failure.Error; a Success passed in fails that cast and ends in the catch as "Unknown
        // error".
        return when (this) {
            is ApiResponse.Failure.Exception -> {
                // IOException subclasses, like timeouts or no connection, become a NetworkError
                // message; IllegalStateException becomes ConversionError; anything else becomes
                // "Unknown error".
                val message = when (this.exception) {
                    is IOException -> {
                        "NetworkError: ${message}"
                    }
                    is IllegalStateException -> {
                        "ConversionError"
                    }
                    else -> {
                        "Unknown error"
                    }
                }

                // Only the message is set here; the kind is not set to HTTP, which lets callers
                // tell these errors from server replies.
                RestError(SmoreError(message = message))
            }
            else -> {
                // we must be using error
                try {
                    // Reads the HTTP error body with the shared Gson as a SmoreError, so it must
                    // be JSON matching that model.
                    val restError = gson.fromJson((this as ApiResponse.Failure.Error<*>).errorBody?.charStream(), SmoreError::class.java)
                    Timber.d("Error returned: %s", restError)
                    // Only errors built from a server error body are marked with kind HTTP.
                    RestError(restError).also { error ->
                        error.setKind(RestError.HTTP)
                    }
                } catch (e: Exception) {
                    // Parsing failures, a bad cast and any other exception in this branch all end
                    // here with a generic message and no HTTP kind.
                    RestError(SmoreError("Unknown error"))
                }
            }
        }
    }

}
