/*
 * Declares the Retrofit endpoint that fetches an onboarding variant by name; the companion holds
 * the single created implementation.
 */
package com.valnevio.livedata.remoteonboarding

import androidx.lifecycle.LiveData
import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.data.model.RemoteOnboardingResponse
import com.syverex.SmoreApp.interfaces.ApiBase
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query

interface RemoteOnboardingApi {

    companion object : ApiBase {
        /**
         * Set only by initialize; reading it earlier throws UninitializedPropertyAccessException.
         */
        lateinit var instance: RemoteOnboardingApi

        override fun initialize(client: Retrofit) {
            this.instance = client.create(RemoteOnboardingApi::class.java)
        }
    }

    /**
     * Returning LiveData needs a matching call adapter on the Retrofit client passed to
     * initialize.
     */
    @GET("/onboarding-variant")
    fun getOnboardingVariant(
        @Query("name") name: String
    ): LiveData<ApiResponse<RemoteOnboardingResponse>>
}
