/*
 * Turns the outcome of a Retrofit call into one of three ApiResponse subclasses. A thrown failure
 * becomes an error. A successful response becomes either an empty or a success response, depending
 * on its body and status. A non-success status has its error body parsed into a RestError.
 */
package com.valnevio.livedata

import com.syverex.SmoreApp.api.RestError
import com.syverex.SmoreApp.data.model.SmoreError
import com.syverex.SmoreApp.helpers.CommonTools
import retrofit2.Response
import timber.log.Timber

/**
 * Common class used by API responses.
 * @param <T> the type of the response object
 */
open class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiErrorResponse<T> {
            Timber.e(error, "apires: creating api error response for $error")
            return ApiErrorResponse(error)
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            Timber.d("apires: creating api success response for $response")
            return if (response.isSuccessful) {
                val body = response.body()
                // A 2xx response with a null body or status 204 yields ApiEmptyResponse, so
                // ApiSuccessResponse is only built with a non-null body: 200 with a body gives
                // success, 204 gives empty.
                if (body == null || response.code() == 204) {
                    Timber.d("apires: creating api empty response for $response")
                    ApiEmptyResponse()
                } else {
                    Timber.d("apires: creating api success response for $response")
                    ApiSuccessResponse(body)
                }
            } else {
                Timber.d("apires: creating api error response for $response")
                try {
                    // Any exception thrown while parsing the error body with Gson, or while
                    // wrapping it, falls to the catch below, so a non-2xx status always ends as an
                    // ApiErrorResponse.
                    val smoreError = CommonTools.getCommonGsonBuilder().create()
                        .fromJson(response.errorBody()?.charStream(), SmoreError::class.java)
                    // Kind HTTP marks the RestError as coming from an HTTP status rather than a
                    // failed call.
                    ApiErrorResponse(RestError(smoreError).apply { setKind(RestError.HTTP) })
                } catch (e: Exception) {
                    Timber.e("apires: creating api error response for $e")

                    ApiErrorResponse(e)
                }
            }
        }
    }
}
