/*
 * Defines suspending calls to read, start and end a lock-screen pause for an identity, plus the
 * @Keep models they send and parse. Period formats the requested length as an ISO-8601 duration
 * string. The read call parses SnoozeResponseData directly, while the start call expects the same
 * data wrapped under a data property.
 */
package com.valnevio.network.v1

import androidx.annotation.Keep

import com.skydoves.sandwich.ApiResponse

import java.util.Date

import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SnoozeApi {
    @GET("/identity/{uuid}/lock-screen-pause/current")
    suspend fun getPaused(
        @Path("uuid") uuid: String?,
    ): ApiResponse<SnoozeResponseData>

    @POST("/identity/{uuid}/lock-screen-pause")
    suspend fun pauseLockscreen(
        @Path("uuid") uuid: String?,
        @Body period: Period?,
    ): ApiResponse<SnoozeResponse>

    /**
     * The response body is typed Void, so only the status of the call carries information.
     */
    @DELETE("/identity/{uuid}/lock-screen-pause/current")
    suspend fun resumeLockscreen(
        @Path("uuid") uuid: String?,
    ): ApiResponse<Void>

    @Keep
    class Period {
        var until_period: String
        // Numbers are concatenated without normalising: Period(2, 30) gives PT2H30M and Period(0,
        // 90) gives PT0H90M.
        constructor(hours: Int, minutes: Int) {
            until_period = "PT" + hours + "H" + minutes + "M"
        }

        constructor(hours: Int) {
            until_period = "PT" + hours + "H"
        }
    }

    @Keep
    class Pause {
        var uuid: String? = null
        var start_dt: Date? = null
        var end_dt: Date? = null
        var created_dt: Date? = null
        var updated_dt: Date? = null
    }

    @Keep
    class SnoozeResponse {
        var data: SnoozeResponseData? = null
    }

    @Keep
    class SnoozeResponseData {
        var lock_screen_pause: Pause? = null
    }
}
