/*
 * Declares the daily-trends GET request, which sends estimatedDay as ed and location as geo. It
 * also holds one shared instance that initialize builds from a Retrofit client.
 */
package com.valnevio.livedata.googletrends

import androidx.lifecycle.LiveData
import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface GoogleTrendsApi {
    companion object : ApiBase{
        /**
         * Reading this before initialize runs throws UninitializedPropertyAccessException.
         */
        lateinit var instance: GoogleTrendsApi
        override fun initialize(client: Retrofit) {
            instance = client.create(GoogleTrendsApi::class.java)
        }
    }

    @GET("/trends/api/dailytrends")
    fun getGoogleTrends(@Query("ed") estimatedDay: String, @Query("geo") location: String) : LiveData<ApiResponse<String>>
}
