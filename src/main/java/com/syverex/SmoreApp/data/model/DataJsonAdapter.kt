/*
 * Reads and writes the Data wrapper, whose only JSON key "data" is delegated to the Moshi adapter
 * for AdNetworkDTO. fromJson skips every other key and fails when "data" is absent or null; toJson
 * writes a single-key object.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName",
    "RedundantVisibilityModifier")
public class DataJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<Data>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val adNetworkDTOAdapter: JsonAdapter<AdNetworkDTO> =
            moshi.adapter<AdNetworkDTO>(AdNetworkDTO::class.java, emptySet(), "adNetworkDTO")

    public override fun toString(): String = buildString(26) { append("GeneratedJsonAdapter(").append("Data").append(')') }

    public override fun fromJson(reader: JsonReader): Data {
        var adNetworkDTO: AdNetworkDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // If "data" appears twice, the later value overwrites the earlier one, since each
                // match simply reassigns.
                0 -> adNetworkDTO = adNetworkDTOAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("adNetworkDTO", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The error names both the Kotlin property adNetworkDTO and the JSON key data, so the
        // message can be traced back to the input.
        return Data(
            adNetworkDTO = adNetworkDTO ?: throw Util.missingProperty("adNetworkDTO", "data",
                    reader)
        )
    }

    /**
     * Throws on a null Data; adNetworkDTO itself is non-null, so the nested write always receives
     * a value.
     */
    public override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("data")
        adNetworkDTOAdapter.toJson(writer, value_.adNetworkDTO)

        writer.endObject()
    }
}
