package com.valnevio.configuration.sdk.backend

import android.util.Log
import okhttp3.Interceptor

/**
 * Builds the network interceptor of the configuration API client: it logs each request and its
 * outcome (status code and time taken, or the failure) under the given Logcat tag, and passes
 * request and response through unchanged.
 */
internal object OkHttpInterceptorFactory {

    fun create(tag: String): Interceptor = Interceptor { chain ->
        val request = chain.request()
        // nanoTime is monotonic, so clock changes do not skew the time. 2_500_000 ns is logged as
        // 2 ms.
        val start = System.nanoTime()
        Log.d(tag, "--> ${request.method} ${request.url}")
        try {
            val response = chain.proceed(request)
            val tookMs = (System.nanoTime() - start) / 1_000_000
            Log.d(tag, "<-- ${response.code} ${request.method} ${request.url} (${tookMs}ms)")
            response
        } catch (e: Exception) {
            Log.d(tag, "<-- FAILED ${request.method} ${request.url}: $e")
            // Rethrown unchanged, so the caller sees the same failure with or without this
            // interceptor.
            throw e
        }
    }
}
