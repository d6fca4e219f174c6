package unnamed

import com.squareup.moshi.JsonClass

/**
 * Moshi model of the pledge list response: the donation data sits under the "data" key.
 */
@JsonClass(generateAdapter = true)
data class DonationsResponse(
    val data: DonationsData
)
