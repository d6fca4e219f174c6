package unnamed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates an adapter for this class at compile time. Every field is non-null, so JSON
 * lacking any key fails to parse.
 */
@JsonClass(generateAdapter = true)
data class Impact(
        val id: String,
        val name: String,
        val icon: String,
        val color: String,
        val style: String,
        @Json(name = "currency_symbol") val currencySymbol: String,
        val amount: Int,
        @Json(name = "organization_ids") val organizationIds: Array<String>,
        val formula: String,
        val description: String,
        val info: String,
        @Json(name = "points_per_impact") val pointsPerImpact: Int
) {

    /**
     * Overridden because arrays compare by identity. Only organizationIds is compared, element by
     * element.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Impact

        if (!organizationIds.contentEquals(other.organizationIds)) return false

        return true
    }

    override fun hashCode(): Int {
        // Kept consistent with equals, hashing only the array contents.
        return organizationIds.contentHashCode()
    }
}
