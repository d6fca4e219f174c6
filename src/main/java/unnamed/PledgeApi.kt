/*
 * Declares the pledge endpoints under /identity/{uuid}/pledge: a POST sends a form-encoded
 * donation and a GET fetches the donation list. Both return LiveData that wraps an ApiResponse.
 * The companion's initialize must be called with a Retrofit client before instance is read.
 */
package unnamed

import androidx.lifecycle.LiveData

import com.valnevio.livedata.ApiResponse
import com.syverex.SmoreApp.interfaces.ApiBase

import retrofit2.Retrofit
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface PledgeApi {
    @FormUrlEncoded
    @POST("/identity/{uuid}/pledge")
    fun donateToFundraiser(
            @Path("uuid") uuid: String,
            @Field("points") points: Int,
            @Field("org_id") orgId: String,
            @Field("first_name") userFirstName: String,
            @Field("last_name") userLastName: String
    ): LiveData<ApiResponse<Any>>

    @GET("/identity/{uuid}/pledge")
    fun getDonationsList(@Path("uuid") userId: String): LiveData<ApiResponse<DonationsResponse>>

    /**
     * Companion object for static API calls
     */

    companion object : ApiBase {
        // Reading this before initialize has run throws UninitializedPropertyAccessException.
        lateinit var instance: PledgeApi
        override fun initialize(client: Retrofit) {
            instance = client.create(PledgeApi::class.java)
        }
    }
}
