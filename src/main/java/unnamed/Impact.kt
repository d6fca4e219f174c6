/*
 * Holds one impact record read from JSON, with the @Json names mapping the snake_case keys to
 * these properties. The id array organizationIds would compare by reference under the generated
 * equals and hashCode, so both are written by hand. Two records with the same ids in the same
 * order then compare equal and hash alike, and they behave as expected in sets and as map keys.
 */
package unnamed

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Because of this annotation, Moshi uses ImpactJsonAdapter to read and write this type.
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
     * Overridden because arrays compare by identity. organizationIds is compared element by
     * element; the other fields are compared as usual.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime class check rejects null and any other type, so the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as Impact

        if (id != other.id) return false
        if (name != other.name) return false
        if (icon != other.icon) return false
        if (color != other.color) return false
        if (style != other.style) return false
        if (currencySymbol != other.currencySymbol) return false
        if (amount != other.amount) return false
        // Order matters: ["a","b"] and ["b","a"] are unequal even though they hold the same ids.
        if (!organizationIds.contentEquals(other.organizationIds)) return false
        if (formula != other.formula) return false
        if (description != other.description) return false
        if (info != other.info) return false
        if (pointsPerImpact != other.pointsPerImpact) return false

        return true
    }

    override fun hashCode(): Int {
        // Kept consistent with equals, hashing the array by its contents.
        var result = id.hashCode()
        // Each step multiplies the running result by 31 before adding the next field, so field
        // order affects the hash. Overflow simply wraps around.
        result = 31 * result + name.hashCode()
        result = 31 * result + icon.hashCode()
        result = 31 * result + color.hashCode()
        result = 31 * result + style.hashCode()
        result = 31 * result + currencySymbol.hashCode()
        // An Int is added as its own hash.
        result = 31 * result + amount
        result = 31 * result + organizationIds.contentHashCode()
        result = 31 * result + formula.hashCode()
        result = 31 * result + description.hashCode()
        result = 31 * result + info.hashCode()
        result = 31 * result + pointsPerImpact
        return result
    }
}
