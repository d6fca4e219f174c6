/*
 * Converts a Data object to and from a JSON object whose only recognised key, "data", holds the
 * AdNetworkDTO. Reading and writing of that nested value go through an adapter taken from the
 * Moshi instance passed to the constructor. Other keys are skipped when reading.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class DataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Data>() {
    /**
     * selectName returns 0 for "data" and -1 for any name not listed here.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val adNetworkDTOAdapter: JsonAdapter<AdNetworkDTO> = moshi.adapter(AdNetworkDTO::class.java,
        emptySet(), "adNetworkDTO")

    override fun toString(): String = buildString(26) {
            append("GeneratedJsonAdapter(").append("Data").append(')') }

    override fun fromJson(reader: JsonReader): Data {
        var adNetworkDTO: AdNetworkDTO? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "data" fails here. If the key repeats, the last
                    // value read is kept.
                    adNetworkDTO = adNetworkDTOAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adNetworkDTO", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If no "data" key was read, adNetworkDTO is still null and missingProperty is thrown.
        return Data(
            adNetworkDTO = adNetworkDTO ?: throw Util.missingProperty("adNetworkDTO", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: Data?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        adNetworkDTOAdapter.toJson(writer, value_.adNetworkDTO)
        writer.endObject()
    }
}
