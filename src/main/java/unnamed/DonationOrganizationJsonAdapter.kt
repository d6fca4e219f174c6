/*
 * Converts DonationOrganization objects to and from JSON objects through Moshi. Writing emits
 * every field under a fixed key, in the same order as the options list. Reading matches each key
 * by its position in that list, keeps the last value seen for a repeated key, skips unknown keys
 * and builds the object only after the closing brace. id, name and logo_url must be present and
 * non-null, while every other field may be absent or null and then stays null. The nested impact
 * value is handled by the Moshi adapter for Impact.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DonationOrganizationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DonationOrganization>() {
    /**
     * selectName returns an index into this list, so the order here must match the branches in
     * fromJson; for example "postal_code" is index 9 and is stored in postalCode.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name",
        "alias", "ngoId", "mission", "street1", "street2", "city", "region",
        "postal_code", "cause", "country", "profile_url", "website_url", "logo_url",
        "disbursement_type", "impact")

    /**
     * The non-null String adapter is shared by id, name and logo_url; "id" is only the property
     * name Moshi uses in its error messages.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "id")

    /**
     * This adapter is shared by every optional string field and accepts JSON null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "alias")

    private val nullableImpactAdapter: JsonAdapter<Impact?> =
        moshi.adapter(Impact::class.java, emptySet(), "impact")

    /**
     * A null object throws here instead of being written as JSON null. Null optional fields go
     * through the nullable adapter, and the writer's serializeNulls setting decides whether they
     * appear as null or are dropped.
     */
    override fun toJson(writer: JsonWriter, value: DonationOrganization?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
            "nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("name")
        stringAdapter.toJson(writer, value.name)
        writer.name("alias")
        nullableStringAdapter.toJson(writer, value.alias)
        writer.name("ngoId")
        nullableStringAdapter.toJson(writer, value.ngoId)
        writer.name("mission")
        nullableStringAdapter.toJson(writer, value.mission)
        writer.name("street1")
        nullableStringAdapter.toJson(writer, value.street1)
        writer.name("street2")
        nullableStringAdapter.toJson(writer, value.street2)
        writer.name("city")
        nullableStringAdapter.toJson(writer, value.city)
        writer.name("region")
        nullableStringAdapter.toJson(writer, value.region)
        writer.name("postal_code")
        nullableStringAdapter.toJson(writer, value.postalCode)
        writer.name("cause")
        nullableStringAdapter.toJson(writer, value.cause)
        writer.name("country")
        nullableStringAdapter.toJson(writer, value.country)
        writer.name("profile_url")
        nullableStringAdapter.toJson(writer, value.profileUrl)
        writer.name("website_url")
        nullableStringAdapter.toJson(writer, value.websiteUrl)
        writer.name("logo_url")
        stringAdapter.toJson(writer, value.logoUrl)
        writer.name("disbursement_type")
        nullableStringAdapter.toJson(writer, value.disbursementType)
        writer.name("impact")
        nullableImpactAdapter.toJson(writer, value.impact)
        writer.endObject()
    }

    /**
     * The capacity equals the length of the built text: 21 + 20 + 1 = 42.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DonationOrganization").append(')')
    }

    /**
     * All locals start as null, so after the loop a null required field means its key never
     * appeared.
     */
    override fun fromJson(reader: JsonReader): DonationOrganization {
        reader.beginObject()
        var id: String? = null
        var name: String? = null
        var alias: String? = null
        var ngoId: String? = null
        var mission: String? = null
        var street1: String? = null
        var street2: String? = null
        var city: String? = null
        var region: String? = null
        var postalCode: String? = null
        var cause: String? = null
        var country: String? = null
        var profileUrl: String? = null
        var websiteUrl: String? = null
        var logoUrl: String? = null
        var disbursementType: String? = null
        var impact: Impact? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for id fails here with unexpectedNull, which is a
                // different error from the missingProperty raised after the loop when the key is
                // absent.
                0 -> id = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> name = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("name", "name", reader)
                // For optional fields, an explicit null and an absent key both leave the value
                // null.
                2 -> alias = nullableStringAdapter.fromJson(reader)
                3 -> ngoId = nullableStringAdapter.fromJson(reader)
                4 -> mission = nullableStringAdapter.fromJson(reader)
                5 -> street1 = nullableStringAdapter.fromJson(reader)
                6 -> street2 = nullableStringAdapter.fromJson(reader)
                7 -> city = nullableStringAdapter.fromJson(reader)
                8 -> region = nullableStringAdapter.fromJson(reader)
                9 -> postalCode = nullableStringAdapter.fromJson(reader)
                10 -> cause = nullableStringAdapter.fromJson(reader)
                11 -> country = nullableStringAdapter.fromJson(reader)
                12 -> profileUrl = nullableStringAdapter.fromJson(reader)
                13 -> websiteUrl = nullableStringAdapter.fromJson(reader)
                // logo_url is required, unlike profile_url and website_url.
                14 -> logoUrl = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("logoUrl", "logo_url", reader)
                15 -> disbursementType = nullableStringAdapter.fromJson(reader)
                16 -> impact = nullableImpactAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value must be skipped so the reader is left at the
                    // next key; otherwise the next selectName would be out of step.
                    reader.skipValue()
                }
            }
        }
        // Required fields are checked only after the closing brace is consumed.
        reader.endObject()
        // missingProperty reports both the property name and the JSON key, for example logoUrl and
        // logo_url.
        return DonationOrganization(
            id = id ?: throw Util.missingProperty("id", "id", reader),
            name = name ?: throw Util.missingProperty("name", "name", reader),
            alias = alias,
            ngoId = ngoId,
            mission = mission,
            street1 = street1,
            street2 = street2,
            city = city,
            region = region,
            postalCode = postalCode,
            cause = cause,
            country = country,
            profileUrl = profileUrl,
            websiteUrl = websiteUrl,
            logoUrl = logoUrl ?: throw Util.missingProperty("logoUrl", "logo_url", reader),
            disbursementType = disbursementType,
            impact = impact
        )
    }
}
