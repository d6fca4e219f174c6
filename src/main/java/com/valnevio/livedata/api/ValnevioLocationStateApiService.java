/*
 * Declares the reverse geocoder lookup, resolved against the geo base URL, which sends latitude
 * and longitude as strings.
 */
package com.valnevio.livedata.api;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.dao.ResultModelReverseGeocoder;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ValnevioLocationStateApiService {

    @GET("reversegeocoder")
    public LiveData<ApiResponse<ResultModelReverseGeocoder>> getState(@Query("lat") String lat, @Query("lng") String lng);
}
