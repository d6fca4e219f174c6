/*
 * Posts award requests: a user event whose raw JSON reply is returned untouched, and a news award
 * whose reply is parsed as Incentive.Points.
 */
package com.valnevio.network.v2

import com.google.gson.JsonObject
import com.syverex.SmoreApp.data.model.EventPayload
import com.syverex.SmoreApp.data.model.Incentive
import com.skydoves.sandwich.ApiResponse

import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AwardingApi {
    @POST("/awarding/user-event") suspend fun sendUserEvent(
        @Body userInfo: EventPayload,
    ): ApiResponse<JsonObject>
    /**
     * articleId is a query parameter on this POST, so it goes in the URL rather than in a body.
     */
    @POST("/awarding/identity/{uuid}/news-award") suspend fun awardNewsIncentive(
        @Path("uuid") uuid: String,
        @Query("articleId") articleId: String,
    ): ApiResponse<Incentive.Points>
}
