/*
 * Retrofit endpoint that fetches an identity UUID's survey-panel ID, returned in the data field of
 * the response.
 */
package com.syverex.SmoreApp.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface PeanutSurveyApi {

    @GET("/identity/{uuid}/peanut-labs-id")
    Call<Response> getPeanutId(@Path("uuid") String uuid);

    class Response {
        public String data;

    }
}
