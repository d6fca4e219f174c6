/*
 * Reads and writes the {"data": {...}} envelope around AppCheckResultData, passing the inner
 * object to the adapter Moshi resolves for that type. Keys other than data are skipped. A missing
 * or null data throws, so every result body must carry it.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppCheckResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppCheckResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val appCheckResultDataAdapter: JsonAdapter<AppCheckResultData> =
            moshi.adapter(AppCheckResultData::class.java, emptySet(), "data")

    /**
     * The label is exactly 36 characters: 21 for "GeneratedJsonAdapter(", 14 for "AppCheckResult"
     * and 1 for ")", which matches the buffer size.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("AppCheckResult").append(')')
    }

    override fun fromJson(reader: JsonReader): AppCheckResult {
        var data_: AppCheckResultData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // A null inner object throws here, naming the property data_ and the JSON key data
                // in the error.
                0 -> data_ = appCheckResultDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                      "data", reader)
            }
        }
        reader.endObject()
        return AppCheckResult(
            data = data_ ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppCheckResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        appCheckResultDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
