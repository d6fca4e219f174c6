/*
 * Wraps DonationsData under a single required "data" key. fromJson unwraps it and toJson writes it
 * back. A missing or null data value throws, and any other key is skipped.
 */
package unnamed

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DonationsResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DonationsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val donationsDataAdapter: JsonAdapter<DonationsData> = moshi.adapter(
        DonationsData::class.java, emptySet(), "data")

    override fun toJson(writer: JsonWriter, value: DonationsResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write " +
            "nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        donationsDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * The capacity equals the length of the built text: 21 + 17 + 1 = 39.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DonationsResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): DonationsResponse {
        reader.beginObject()
        var data: DonationsData? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // "data_" is the property name used in error messages, and "data" is the JSON key.
                0 -> data = donationsDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Input such as {} reaches this point with data still null and throws missingProperty.
        return DonationsResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }
}
