/*
 * Converts HomePageNotification to and from a JSON object with Moshi. Reading walks the object's
 * names once, matches each against a fixed option list and passes its value through one shared
 * nullable string adapter. Writing emits all four names in a fixed order. Every field is nullable,
 * so a missing or null key just leaves that field null.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class HomePageNotificationJsonAdapter(moshi: Moshi) : JsonAdapter<HomePageNotification>() {
    /**
     * Indices 0 to 3 of these names match the branches in fromJson, so reordering the names means
     * reordering those branches too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("title", "message", "link", "created_dt")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "title")

    override fun fromJson(reader: JsonReader): HomePageNotification {
        var title: String? = null
        var message: String? = null
        var link: String? = null
        var createdDt: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"title":"Hi","x":1}, "title" selects 0 and "x" selects -1 and is skipped, which
            // yields HomePageNotification("Hi", null, null, null).
            when (reader.selectName(options)) {
                0 -> title = nullableStringAdapter.fromJson(reader)
                1 -> message = nullableStringAdapter.fromJson(reader)
                2 -> link = nullableStringAdapter.fromJson(reader)
                3 -> createdDt = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return HomePageNotification(title, message, link, createdDt)
    }

    override fun toJson(writer: JsonWriter, value: HomePageNotification?) {
        // A null value is rejected outright, so callers that write nullable notifications must
        // wrap this adapter with nullSafe().
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("title")
        nullableStringAdapter.toJson(writer, value.title)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value.message)
        writer.name("link")
        nullableStringAdapter.toJson(writer, value.link)
        writer.name("created_dt")
        nullableStringAdapter.toJson(writer, value.created_dt)
        writer.endObject()
    }

    /**
     * The capacity 42 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 20 for
     * the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("HomePageNotification").append(')')
    }
}
