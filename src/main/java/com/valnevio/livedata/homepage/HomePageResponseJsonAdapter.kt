/*
 * Reads and writes HomePageResponse with Moshi. The nested object is handed to a HomePageData
 * adapter that is looked up from the same Moshi instance.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomePageResponseJsonAdapter(moshi: Moshi) : JsonAdapter<HomePageResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")
    private val homePageDataAdapter: JsonAdapter<HomePageData> =
        moshi.adapter(HomePageData::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): HomePageResponse {
        var data_: HomePageData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for data throws unexpectedNull here, and a missing data key throws
                // missingProperty at construction, so every decoded response holds data.
                0 -> data_ = homePageDataAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("data_", "data", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomePageResponse(data_ ?: throw Util.missingProperty("data_", "data", reader))
    }

    override fun toJson(writer: JsonWriter, value: HomePageResponse?) {
        // A null value is rejected, so callers that write nullable responses must wrap this
        // adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        homePageDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    /**
     * 38 equals the length of the result: 21 for the prefix, 16 for the type name and 1 for the
     * parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("HomePageResponse").append(')')
    }
}
