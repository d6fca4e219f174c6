/*
 * Describes a PUT that stores an FCM token for an identity, with @Keep request and response
 * classes whose underscored properties mirror the JSON body and its data.fcm_token nesting.
 */
package com.valnevio.network.v1

import androidx.annotation.Keep

import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.PUT
import retrofit2.http.Path

interface FirebaseTokenApi {
    /**
     * Retrofit refuses to build the request when token is null, even though the type allows it.
     */
    @PUT("/fcm-token/{token}")
    suspend fun putFcmToken(@Path("token") token: String?, @Body body: TokenBody?): ApiResponse<Response>

    @Keep
    class TokenBody(
        var identity_id: String
    )

    @Keep
    class Response() {
        var data: Data? = null

        inner class Data {
            var fcm_token: FcmToken? = null

            inner class FcmToken {
                var identity_id: String? = null
                var token: String? = null
            }
        }
    }
}
