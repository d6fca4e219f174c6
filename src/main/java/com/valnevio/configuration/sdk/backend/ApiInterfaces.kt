/*
 * Defines Retrofit calls to a configuration endpoint and a companion that builds the client for
 * them. Both calls hit the same path with the same four query parameters and differ only in the
 * DTO that Gson maps the response into. Every read of api builds a new OkHttpClient and Retrofit
 * instance. Each has 10-second timeouts, full body logging and a tagged network interceptor, plus
 * a test interceptor when the app reports test mode.
 */
package com.valnevio.configuration.sdk.backend

import android.os.Handler
import android.os.Looper
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.RestClient
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit leaves out any query parameter whose value is null, so a null id produces a shorter URL
 * rather than an empty value.
 */
internal interface ApiInterfaces {

    // http://[domain]/configurationAPI/v1?clientId={cid}&appId={apid}&affiliateId={sid}&appVersionCode={av}
    @GET("/configurationAPI/v1")
    fun getConfiguration(
        @Query(PARAM_CLIENT_ID) clientId: String?,
        @Query(PARAM_APP_ID) appId: String?,
        @Query(PARAM_AFFILIATE_ID) affiliateId: String?,
        @Query(PARAM_APP_VERSION_CODE) appVersionCode: Int?
    ): Call<ConfigurationResponseDto>

    // http://[domain]/configurationAPI/v1?clientId={cid}&appId={apid}&affiliateId={sid}&appVersionCode={av}
    @GET("/configurationAPI/v1")
    fun getUiConfiguration(
        @Query(PARAM_CLIENT_ID) clientId: String?,
        @Query(PARAM_APP_ID) appId: String?,
        @Query(PARAM_AFFILIATE_ID) uiAffiliateId: String?,
        @Query(PARAM_APP_VERSION_CODE) appVersionCode: Int?
    ): Call<UiConfigResponseDto>

    companion object {

        private const val URL = "https://api.configsdk.example"
        private const val TIMEOUT_SEC = 10
        private val handler: Handler = Handler(Looper.getMainLooper())

        private const val TAG = "ConfigSdkApi"

        const val PARAM_CLIENT_ID = "clientId"
        const val PARAM_APP_ID = "appId"
        const val PARAM_AFFILIATE_ID = "affiliateId"
        const val PARAM_APP_VERSION_CODE = "appVersionCode"

        // Because api is a computed getter, each access repeats the whole client build, so callers
        // making several requests should keep the returned instance.
        val api: ApiInterfaces
            get() {
                val okHttpClientBuilder = OkHttpClient.Builder()
                okHttpClientBuilder.readTimeout(TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                okHttpClientBuilder.writeTimeout(TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)
                okHttpClientBuilder.connectTimeout(TIMEOUT_SEC.toLong(), TimeUnit.SECONDS)

                val httpLoggingInterceptor = HttpLoggingInterceptor()
                // BODY level logs headers and full request and response bodies for every call.
                httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
                okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)
                val interceptor = OkHttpInterceptorFactory.create(TAG)
                // A network interceptor sees each actual network exchange, including redirects,
                // while the interceptors added with addInterceptor run once per call.
                okHttpClientBuilder.addNetworkInterceptor(interceptor)
                if (Smore.isTest()) {
                    okHttpClientBuilder.addInterceptor(RestClient.testInterceptor())
                }

                val retrofit = Retrofit.Builder()
                        .baseUrl(URL)
                        .client(okHttpClientBuilder.build())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                return retrofit.create(ApiInterfaces::class.java)
            }
    }
}
