/*
 * Declares form-encoded POSTs that trade credentials or a login token for an
 * AuthenticationResponse. The first two share a URL whose static with query asks for ab_groups and
 * access_token, and the third posts the same token fields without it. Retrofit drops any null
 * @Field, so only the credentials that are given get sent.
 */
package com.valnevio.network.v2

import com.syverex.SmoreApp.data.model.AuthenticationResponse
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface AuthApi {
    @FormUrlEncoded @POST("/auth/access-token?with=ab_groups,access_token") suspend fun createAccessToken(
        @Field("email") email: String?, @Field("phone") phone: String?,
        @Field("password") password: String?, @Field("anonymous_id") anonymous_id: String?,
    ): ApiResponse<AuthenticationResponse>

    /**
     * The second argument goes out as the secret field.
     */
    @FormUrlEncoded @POST("/auth/access-token?with=ab_groups,access_token") suspend fun createAccessToken(
        @Field("login_token") token: String?, @Field("secret") phone: String?,
    ): ApiResponse<AuthenticationResponse>

    @FormUrlEncoded @POST("/auth/access-token") suspend fun postAccessTokenAutoLogin(
        @Field("login_token") token: String?, @Field("secret") secret: String?,
    ): ApiResponse<AuthenticationResponse>
}
