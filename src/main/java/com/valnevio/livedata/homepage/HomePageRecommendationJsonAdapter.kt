/*
 * Converts HomePageRecommendation to and from JSON with Moshi. fromJson gathers values into local
 * nullables while it scans names, then builds the object after endObject and throws if either
 * string is absent. The index may be missing or null. toJson always writes all three names, and a
 * null index goes through the nullable int adapter.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class HomePageRecommendationJsonAdapter(moshi: Moshi) :
    JsonAdapter<HomePageRecommendation>() {
    private val options: JsonReader.Options = JsonReader.Options.of("assets_link", "link", "index")
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "assets_link")
    /**
     * Int::class.javaObjectType asks for the boxed Integer adapter, so a JSON null index decodes
     * to null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "index")

    override fun fromJson(reader: JsonReader): HomePageRecommendation {
        var assetsLink: String? = null
        var link: String? = null
        var index: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for assets_link or link fails here with unexpectedNull. A
                // key that never appears fails later with missingProperty.
                0 -> assetsLink = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("assets_link", "assets_link", reader)
                1 -> link = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("link", "link", reader)
                2 -> index = nullableIntAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: {"assets_link":"a","link":"b"} yields HomePageRecommendation("a", "b", null),
        // and {"link":"b"} throws for assets_link.
        return HomePageRecommendation(
            assetsLink ?: throw Util.missingProperty("assets_link", "assets_link", reader),
            link ?: throw Util.missingProperty("link", "link", reader),
            index
        )
    }

    override fun toJson(writer: JsonWriter, value: HomePageRecommendation?) {
        // A null value is rejected, so nullable recommendations must be written through a
        // nullSafe() wrapper of this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("assets_link")
        stringAdapter.toJson(writer, value.assets_link)
        writer.name("link")
        stringAdapter.toJson(writer, value.link)
        writer.name("index")
        nullableIntAdapter.toJson(writer, value.index)
        writer.endObject()
    }

    /**
     * 44 is the exact length of the returned string: 21 for the prefix, 22 for the type name and 1
     * for the parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("HomePageRecommendation").append(')')
    }
}
