/*
 * Builds and holds a single NetworkClient whose ApiService is created by Retrofit over an OkHttp
 * client. Each request gets a User-Agent header naming the host app, Android API level, device and
 * user id. Requests are logged in test mode, and responses are parsed with Moshi into sandwich
 * ApiResponse values.
 */
package com.valnevio.ads.network

import android.content.Context
import android.os.Build
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.helpers.AConfigHelper
import com.valnevio.ads.helpers.AdmixesLogger
import com.skydoves.sandwich.adapters.ApiResponseCallAdapterFactory
import com.skydoves.sandwich.interceptors.EmptyBodyInterceptor
import com.squareup.moshi.Moshi
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

class NetworkClient(val apiService: ApiService) {

    companion object {
        private val moshi by lazy { Moshi.Builder().build() }

        private var _instance: NetworkClient? = null

        /**
         * Only the first call builds the client; later calls return it and ignore their context
         * and userId, so the User-Agent keeps the first user id.
         */
        fun getInstance(context: Context, userId: String): NetworkClient {
            if (_instance == null) {
                val api = retrofit(context, userId).create(ApiService::class.java)

                _instance = NetworkClient(api)
            }

            return _instance!!
        }

        fun retrofit(context: Context, userId: String): Retrofit {
            // Throws NullPointerException if no ad API URL is configured.
            return Retrofit.Builder()
                .client(httpClient(context, userId))
                .addCallAdapterFactory(ApiResponseCallAdapterFactory.create())
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl(AConfigHelper.adApiUrl()!!)
                .build()
        }

        private fun httpClient(context: Context, userId: String): OkHttpClient {
            return OkHttpClient.Builder()
                .readTimeout(100, TimeUnit.SECONDS)
                .addInterceptor(interceptor(context, userId))
                .addInterceptor(HttpLoggingInterceptor { message ->
                    AdmixesLogger.Forest.tag("Network").d(message)
                }.apply {
                    // The test-mode flag is read once when the client is built, so changing it
                    // later does not change this client's logging.
                    level = if (AdmixesAdsSDK.isTestMode) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                })
                .addNetworkInterceptor(HttpLoggingInterceptor {
                }.apply {
                    level = if (AdmixesAdsSDK.isTestMode) {
                        HttpLoggingInterceptor.Level.BODY
                    } else {
                        HttpLoggingInterceptor.Level.NONE
                    }
                })
                .addInterceptor(EmptyBodyInterceptor)
                .connectTimeout(100, TimeUnit.SECONDS)
                .build()
        }

        private fun interceptor(context: Context, userId: String): Interceptor {
            return Interceptor { chain: Interceptor.Chain ->
                chain.proceed(
                    chain.request()
                        .newBuilder()
                        .addHeader("User-Agent", getUserAgent(context, userId))
                        .build()
                )
            }
        }

        /**
         * Example: manufacturer "Big Co" and model "Phone 7" become "Big_Co/Phone_7"; spaces are
         * replaced only in that part, not in the package name or userId.
         */
        private fun getUserAgent(context: Context, userId: String) =
            "AdsSDK[${context.packageName}]/2.1.13-nextgen-RC2 " +
                    "SDK/${Build.VERSION.SDK_INT} " +
                    "${"${Build.MANUFACTURER}/${Build.MODEL}".replace(" ", "_")} $userId"
    }

}
