/*
 * Converts RemoteOnboardingResponse to and from JSON with Moshi. The list itself is handled by a
 * List<ROData> adapter obtained from the Moshi instance. Reading accepts only the key "data" and
 * skips any other key. Unlike in ROViewProps, that property is required.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RemoteOnboardingResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RemoteOnboardingResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * Types.newParameterizedType keeps the element type ROData, which a plain List class would
     * lose to erasure.
     */
    private val listOfRODataAdapter: JsonAdapter<List<ROData>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, ROData::class.java), emptySet(), "data"
    )

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("RemoteOnboardingResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): RemoteOnboardingResponse {
        var data: List<ROData>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for "data" fails here at once and names the property,
                // since the list cannot be null.
                0 -> data = listOfRODataAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "data_", "data", reader
                )

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return RemoteOnboardingResponse(
            data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: RemoteOnboardingResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfRODataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
