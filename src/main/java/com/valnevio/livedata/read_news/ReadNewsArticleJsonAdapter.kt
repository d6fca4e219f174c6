/*
 * Reads and writes ReadNewsArticle as a JSON object with required string keys "id" and "date",
 * using the one String adapter for both.
 */
package com.valnevio.livedata.read_news

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ReadNewsArticleJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReadNewsArticle>() {
    private val options: JsonReader.Options = JsonReader.Options.of("id", "date")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java, emptySet(), "id")


    override fun fromJson(reader: JsonReader): ReadNewsArticle {
        var id: String? = null
        var date: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is id and 1 is date, in the order given to Options; -1 marks an unknown key,
            // skipped with its value. A JSON null in either field throws at once; e.g.
            // {"id":"a","x":1,"date":"d"} yields id a and date d.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                1 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date", reader)
                else -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Either key absent throws a missing-property error, with id checked before date.
        return ReadNewsArticle(
                id = id ?: throw Util.missingProperty("id", "id", reader),
                date = date ?: throw Util.missingProperty("date", "date", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: ReadNewsArticle?) {
        // Null input is refused; callers wanting nulls must wrap with nullSafe.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("date")
        stringAdapter.toJson(writer, value.date)
        writer.endObject()
    }

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ReadNewsArticle").append(')')
        }
}
