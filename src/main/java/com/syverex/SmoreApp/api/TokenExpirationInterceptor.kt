/*
 * Acts as an OkHttp interceptor that passes every request on unchanged and always returns the real
 * response. Only 403 responses are inspected. When the body parses as a SmoreError whose code
 * equals the token-expired code, the app-wide expiration listener is notified.
 */
package com.syverex.SmoreApp.api

import com.valnevio.livedata.MoshiInstanceHolder
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.SmoreError

import java.io.IOException

import okhttp3.Interceptor
import okhttp3.Response

import timber.log.Timber

class TokenExpirationInterceptor : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        if (response.code == 403) {
            val url = request.url.toString()
            var body: String? = null
            // Identity creation calls and PATCH requests are excluded, so their 403 responses
            // never trigger a logout.
            if (!url.contains("/identity?with=ab_groups,access_token") &&
                !request.method.contains("PATCH")
            ) {
                val responseBody = response.body
                if (responseBody != null) {
                    // peekBody() reads a copy, so a checked 403 reaches the caller with its body
                    // still readable.
                    body = response.peekBody(Long.MAX_VALUE).string()
                }
                if (body != null) {
                    // A body that parses to null leaves the response untouched.
                    val apiError =
                        MoshiInstanceHolder.instance.adapter(SmoreError::class.java).fromJson(body)
                    if (apiError != null) {
                        val code = apiError.code
                        if (code != null && code == ApiError.TOKEN_EXPIRED.code) {
                            // With no listener set, nothing is notified, but the logout line is
                            // still logged.
                            val listener = Smore.getInstance().mTokenExpirationListener
                            listener?.onTokenExpired()
                            Timber.d("Logging user out because token has expired")
                        }
                    }
                }
            }
        }
        return response
    }
}
