/*
 * Holds one donation organization as parsed from JSON by a Moshi-generated adapter.
 */
package unnamed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DonationOrganization(
    val id: String,
    val name: String,
    val alias: String?,
    val ngoId: String?,
    val mission: String?,
    val street1: String?,
    val street2: String?,
    val city: String?,
    val region: String?,
    @Json(name = "postal_code")
    val postalCode: String?,
    val cause: String?,
    val country: String?,
    @Json(name = "profile_url")
    val profileUrl: String?,
    @Json(name = "website_url")
    val websiteUrl: String?,
    @Json(name = "logo_url")
    val logoUrl: String,
    @Json(name = "disbursement_type")
    val disbursementType: String?,
    @Json(name = "impact")
    val impact: Impact?,
)
