/*
 * Holds the organizations and integer donation amounts, the latter under key donation_amounts.
 */
package unnamed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DonationsData(
  val organizations: List<DonationOrganization>,
  @Json(name="donation_amounts")
  val donationAmounts: List<Int>
)
