/*
 * Builds one shared Retrofit instance for the beacon endpoint the first time client is read. It
 * uses an OkHttp client that logs full request and response bodies and, when Smore.isTest() is
 * true, also adds RestClient's test interceptor.
 */
package com.syverex.SmoreApp.search

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.api.RestClient
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

object YahooBeaconRetrofitClient {
    var mRetrofit: Retrofit? = null
    private var mHttpLoggingInterceptor =
        HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY)

    /**
     * The interceptors are chosen once, when this object is first used, not on each client read.
     */
    private var mOkHttpClient: OkHttpClient =
        OkHttpClient.Builder()
            .addInterceptor(mHttpLoggingInterceptor)
            .apply { if (Smore.isTest()) addInterceptor(RestClient.testInterceptor()) }
            .build()

    val client: Retrofit?
        get() {
            if (mRetrofit == null) {
                mRetrofit =
                    Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(mOkHttpClient)
                        .build()
            }
            return mRetrofit
        }
}
