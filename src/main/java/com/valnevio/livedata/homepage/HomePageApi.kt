/*
 * Declares the home-page endpoint twice, once as a blocking Call and once as LiveData of
 * ApiResponse, and holds one created implementation in the companion.
 */
package com.valnevio.livedata.homepage

import androidx.lifecycle.LiveData
import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.GET

interface HomePageApi {

    @GET("/home-page")
    fun getHomePageSync(): Call<HomePageResponse>

    @GET("/home-page")
    fun getHomePage(): LiveData<ApiResponse<HomePageResponse>>

    companion object : ApiBase {
        // Reading this before initialize runs throws UninitializedPropertyAccessException.
        lateinit var instance: HomePageApi

        override fun initialize(client: Retrofit) {
            instance = client.create(HomePageApi::class.java)
        }
    }
}
