/*
 * Reads and writes DonationsData as a JSON object with two required keys, organizations and
 * donation_amounts. Each value is passed to a Moshi list adapter, and each organization element
 * goes through the adapter Moshi resolves for DonationOrganization. A missing key or a null value
 * throws, and unknown keys are skipped.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DonationsDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DonationsData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("organizations",
        "donation_amounts")

    /**
     * Types.newParameterizedType builds the List<DonationOrganization> type at runtime, so Moshi
     * can supply a list adapter whose elements use the organization adapter.
     */
    private val listOfDonationOrganizationAdapter: JsonAdapter<List<DonationOrganization>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
        DonationOrganization::class.java), emptySet(), "organizations")

    /**
     * Using Integer as the element type makes each array element be read as a whole number; for
     * example 5 is accepted but 5.5 is rejected.
     */
    private val listOfIntAdapter: JsonAdapter<List<Int>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, Integer::class.java), emptySet(),
        "donationAmounts")

    override fun toJson(writer: JsonWriter, value: DonationsData?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
            "nullable values.")
        }
        writer.beginObject()
        writer.name("organizations")
        listOfDonationOrganizationAdapter.toJson(writer, value.organizations)
        writer.name("donation_amounts")
        listOfIntAdapter.toJson(writer, value.donationAmounts)
        writer.endObject()
    }

    /**
     * The capacity equals the length of the built text: 21 + 13 + 1 = 35.
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("DonationsData").append(')')
    }

    override fun fromJson(reader: JsonReader): DonationsData {
        reader.beginObject()
        var organizations: List<DonationOrganization>? = null
        var donationAmounts: List<Int>? = null
        while (reader.hasNext()) {
            // Branch indexes 0 and 1 follow the order of options.
            when (reader.selectName(options)) {
                0 -> organizations = listOfDonationOrganizationAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("organizations", "organizations", reader)
                // An explicit null list throws at once; an empty array [] is accepted.
                1 -> donationAmounts = listOfIntAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("donationAmounts", "donation_amounts", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared throws here; for example {"organizations":[]} fails on
        // donationAmounts.
        return DonationsData(
            organizations = organizations ?: throw Util.missingProperty("organizations",
                "organizations", reader),
            donationAmounts = donationAmounts ?: throw Util.missingProperty("donationAmounts",
                "donation_amounts", reader)
        )
    }
}
