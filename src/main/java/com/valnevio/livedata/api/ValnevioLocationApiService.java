/*
 * Declares the location search sent to the autocomplete host, passing the typed text as the query
 * parameter.
 */
package com.valnevio.livedata.api;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.dao.ResultModel;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ValnevioLocationApiService {

    @GET("aq?")
    public LiveData<ApiResponse<ResultModel>> getSpecificLocation(@Query("query") String query);
}
