/*
 * Converts Offer objects to and from JSON objects with nine fixed field names, handing each value
 * to a String, nullable String or Int adapter from the shared Moshi instance. Reading collects
 * fields into locals in any order and builds the Offer only after the object closes, so the
 * required-field checks see the whole object. Writing emits the same nine names in a fixed order.
 */
package com.valnevio.livedata.offers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class OfferJsonAdapter(moshi: Moshi) : JsonAdapter<Offer>() {
    /**
     * The index order here must match the when branches in fromJson: selectName returns 0 for
     * offerId through 8 for points, and -1 for any other name.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("offerId", "merchantName", "title", "desc", "category", "logoUrl",
            "url", "impressionUrl", "points")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "offerId")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "merchantName")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
        emptySet(), "points")

    /**
     * Capacity 27 is the exact length of "GeneratedJsonAdapter(Offer)".
     */
    override fun toString(): String = StringBuilder(27)
        .append("GeneratedJsonAdapter(").append("Offer").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): Offer {
        // All locals start null so that absence can be detected at the end, and a name repeated in
        // the JSON simply overwrites the earlier value.
        var offerId: String? = null
        var merchantName: String? = null
        var title: String? = null
        var desc: String? = null
        var category: String? = null
        var logoUrl: String? = null
        var url: String? = null
        var impressionUrl: String? = null
        var points: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for a required field fails here with unexpectedNull,
                // whereas a missing field fails later with missingProperty.
                0 -> offerId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offerId", "offerId", reader)
                // Optional strings accept null and stay null when their name is absent.
                1 -> merchantName = nullableStringAdapter.fromJson(reader)
                2 -> title = nullableStringAdapter.fromJson(reader)
                3 -> desc = nullableStringAdapter.fromJson(reader)
                4 -> category = nullableStringAdapter.fromJson(reader)
                5 -> logoUrl = nullableStringAdapter.fromJson(reader)
                6 -> url = nullableStringAdapter.fromJson(reader)
                7 -> impressionUrl = nullableStringAdapter.fromJson(reader)
                8 -> points = intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("points", "points", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value leaves the reader at the next field, so
                    // unknown keys are tolerated.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return Offer(
            offerId = offerId ?: throw Util.missingProperty("offerId", "offerId", reader),
            merchantName = merchantName,
            title = title,
            desc = desc,
            category = category,
            logoUrl = logoUrl,
            url = url,
            impressionUrl = impressionUrl,
            points = points ?: throw Util.missingProperty("points", "points", reader)
        )
    }

    /**
     * Null values are rejected rather than written, and callers needing nullable output must wrap
     * this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: Offer?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offerId")
        stringAdapter.toJson(writer, value_.offerId)
        writer.name("merchantName")
        nullableStringAdapter.toJson(writer, value_.merchantName)
        writer.name("title")
        nullableStringAdapter.toJson(writer, value_.title)
        writer.name("desc")
        nullableStringAdapter.toJson(writer, value_.desc)
        writer.name("category")
        nullableStringAdapter.toJson(writer, value_.category)
        writer.name("logoUrl")
        nullableStringAdapter.toJson(writer, value_.logoUrl)
        writer.name("url")
        nullableStringAdapter.toJson(writer, value_.url)
        writer.name("impressionUrl")
        nullableStringAdapter.toJson(writer, value_.impressionUrl)
        writer.name("points")
        intAdapter.toJson(writer, value_.points)
        writer.endObject()
    }
}
