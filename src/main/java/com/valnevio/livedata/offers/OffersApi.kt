/*
 * Declares the Retrofit endpoint that fetches offers for an identity UUID, reached through a
 * companion singleton that needs a Retrofit client first.
 */
package com.valnevio.livedata.offers

import androidx.lifecycle.LiveData

import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.interfaces.ApiBase

import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Path

interface OffersApi {
    @GET("/identity/{uuid}/get-offers")
    fun getShopOffersLiveData(@Path("uuid") uuid: String): LiveData<ApiResponse<OffersResponse>>

    companion object : ApiBase {
        // Reading this before initialize runs throws UninitializedPropertyAccessException.
        lateinit var instance: OffersApi

        override fun initialize(client: Retrofit) {
            instance = client.create(OffersApi::class.java)
        }
    }
}
