/*
 * Fetches remote configuration through the shared Retrofit interfaces and reports each outcome to
 * a listener callback. loadConfiguration runs a blocking call in an IO coroutine, retries
 * connection errors, and posts the result on the main dispatcher. loadUiConfiguration makes a
 * single asynchronous enqueue call with no retry. Statics holds the lazily obtained interfaces and
 * the current main-config job, both shared by every instance. Status 0 means success; otherwise
 * the listener gets the server's code, 1 for other failures, or 503 when no usable answer arrives.
 */
package com.valnevio.configuration.sdk.backend

import android.content.Context
import android.util.Log
import com.valnevio.configuration.sdk.Configuration
import com.valnevio.configuration.sdk.SdkUtils
import com.google.gson.JsonObject
import java.net.ConnectException
import java.net.SocketException
import java.net.UnknownHostException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class ValnevioApi(
    private val mContext: Context,
    private val mConfig: Configuration
) {

    /**
     * Process-wide state, so a load started by one instance can be cancelled by a later load from
     * another.
     */
    internal object Statics {

        /**
         * Resolved on first access, then reused for every call.
         */
        val mInterfaces: ApiInterfaces by lazy {
            ApiInterfaces.api
        }

        var mainConfigJob: Job? = null
    }

    interface ResponseListener {
        fun onConfigurationResponse(
            configuration: Map<String, String>?,
            statusCode: Int,
            statusDescription: String?
        )
    }

    interface UiConfigResponseListener {
        fun onUiConfigurationResponse(
            configuration: JsonObject?,
            statusCode: Int,
            statusDescription: String?
        )
    }

    fun loadConfiguration(listener: ResponseListener?) {
        // Cancelling the earlier job keeps at most one main-config load in progress.
        Statics.mainConfigJob?.cancel()
        var attemptCount = 0
        Statics.mainConfigJob = CoroutineScope(Dispatchers.IO).launch {
            val apiCall = { clientId: String, pubId: String, subId: String?, versionCode: Int? ->
                Statics.mInterfaces.getConfiguration(clientId, pubId, subId, versionCode).execute()
            }

            // Network errors are retried up to 5 attempts, 500 ms apart
            while (attemptCount < 5) {
                // Incremented before the call, so the log shows attempts 1 to 5, and the fifth
                // network failure ends the loop.
                attemptCount++
                try {
                    val response = apiCall(
                        mConfig.propertyClientId,
                        mConfig.propertyAppId,
                        mConfig.propertyAffiliateId,
                        SdkUtils.getAppVersionCode(mContext)
                    )
                    val dto = response.body()

                    // Both checks must pass: an HTTP 200 whose body has statusCode 4 goes to the
                    // second branch and reports 4 with the server's description.
                    val success = response.isSuccessful && dto?.statusCode == 0

                    // The loop runs on IO, so the callback is moved to the main dispatcher.
                    CoroutineScope(Dispatchers.Main).launch {
                        if (success) {
                            listener!!.onConfigurationResponse(dto!!.configuration, 0, null)
                        } else if (dto?.statusCode != null) {
                            listener!!.onConfigurationResponse(null, dto.statusCode, dto.statusDescription)
                        } else {
                            // No parsed body, because Retrofit leaves body() null for non-2xx
                            // responses, so 503 is reported.
                            listener!!.onConfigurationResponse(null, 503, null)
                        }
                    }
                    // Any response, even an error, ends the job; only thrown exceptions can lead
                    // to another attempt.
                    return@launch

                } catch (e: Exception) {
                    Log.d("CONFIG_DEBUG", "[$e] ${e.message} [$attemptCount]")
                    // Only connection-level errors are retried; any other exception reports code 1
                    // with its message at once.
                    if (e is UnknownHostException || e is ConnectException || e is SocketException) {
                        delay(500L)
                    } else {
                        CoroutineScope(Dispatchers.Main).launch {
                            listener?.onConfigurationResponse(null, 1, e.message)
                        }
                        return@launch
                    }
                }
            }

            // Reached only after five connection errors in a row.
            CoroutineScope(Dispatchers.Main).launch {
                listener!!.onConfigurationResponse(null, 503, null)
            }
        }
    }

    fun loadUiConfiguration(
        listener: UiConfigResponseListener,
        properyClientId: String,
        uiAffiliateId: String
    ) {
        Statics.mInterfaces.getUiConfiguration(
            properyClientId,
            mConfig.propertyAppId,
            uiAffiliateId,
            SdkUtils.getAppVersionCode(mContext)
        )
            .enqueue(object : Callback<UiConfigResponseDto> {
                override fun onResponse(
                    call: Call<UiConfigResponseDto>,
                    response: Response<UiConfigResponseDto>
                ) {
                    val dto = response.body()
                    if (response.isSuccessful && dto != null && dto.statusCode == 0) {
                        listener.onUiConfigurationResponse(
                            dto.configuration,
                            dto.statusCode,
                            dto.statusDescription
                        )
                    } else {
                        // A missing body gives code 1 and fixed text; a body with a nonzero code
                        // passes on the server's code and description.
                        listener.onUiConfigurationResponse(
                            null,
                            dto?.statusCode ?: 1,
                            if (dto == null) "Bad implementation" else dto.statusDescription
                        )
                    }
                }

                // Transport failures get code 1 with the throwable's message.
                override fun onFailure(call: Call<UiConfigResponseDto>, t: Throwable) {
                    listener.onUiConfigurationResponse(null, 1, t.message)
                }
            })
    }

}
