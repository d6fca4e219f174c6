/*
 * Reads server settings: getSetting returns a Call for one named setting, to be executed or
 * enqueued, and getSettingsPage fetches a SettingsPage, leaving out any null query.
 */
package com.valnevio.network.v2

import com.syverex.SmoreApp.data.model.SettingResponse
import com.skydoves.sandwich.ApiResponse

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface UtilsApi {
    @GET("/utils/setting/{name}") fun getSetting(
        @Path("name") name: String?,
    ): Call<SettingResponse>

    @GET("/utils/setting") suspend fun getSettingsPage(
        @Query("after") after: String?,
        @Query("source") source: String?,
    ): ApiResponse<SettingResponse.SettingsPage>
}
