/*
 * Parses and writes ReadNewsArticlesResponse as {"data": {...}}, passing the nested object to the
 * ReadNewsArticlesData adapter, so a full read starts here and descends through the articles list
 * to each article.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadNewsArticlesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadNewsArticlesResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val readNewsArticlesDataAdapter: JsonAdapter<ReadNewsArticlesData> =
            moshi.adapter<ReadNewsArticlesData>(ReadNewsArticlesData::class.java, emptySet(), "data")


    override fun fromJson(reader: JsonReader): ReadNewsArticlesResponse {
        var data: ReadNewsArticlesData? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Key "data" is index 0 and unknown keys are skipped. A null data value fails here
            // with a JsonDataException, and errors from the nested adapters pass up unchanged.
            when (reader.selectName(options)) {
                0 -> data = readNewsArticlesDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
                        "data", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent data key throws; the message uses property name data_ with JSON name data.
        return ReadNewsArticlesResponse(
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReadNewsArticlesResponse?) {
        // A null value throws instead of writing JSON null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        readNewsArticlesDataAdapter.toJson(writer, value.data)
        writer.endObject()
    }

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ReadNewsArticlesResponse").append(')')
        }
}
