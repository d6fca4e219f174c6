/*
 * Converts OffersResponse to and from a JSON object with one required "data" key, handing the
 * nested object to the OffersData adapter obtained from Moshi.
 */
package com.valnevio.livedata.offers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class OffersResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OffersResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val offersDataAdapter: JsonAdapter<OffersData> = moshi.adapter<OffersData>(
            OffersData::class.java, emptySet(), "data")


    override fun fromJson(reader: JsonReader): OffersResponse {
        var data: OffersData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives 0 for "data" and -1 for any other key, whose name and value are
            // then skipped; a JSON null for data throws, and a repeated key overwrites the earlier
            // value.
            when (reader.selectName(options)) {
                0 -> data = offersDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Throws when the object ended without any data key.
        return OffersResponse(
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: OffersResponse?) {
        // Null values are refused; wrap with nullSafe to allow them.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        offersDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(36) {
            append("GeneratedJsonAdapter(").append("OffersResponse").append(')')
        }
}
