/*
 * Converts OffersData to and from JSON. The offers array goes to a List<Offer> adapter from Moshi,
 * which uses the Offer adapter for each element, and the impression URL goes to a nullable String
 * adapter. Fields may appear in any order, and unknown names are skipped.
 */
package com.valnevio.livedata.offers

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class OffersDataJsonAdapter(moshi: Moshi) : JsonAdapter<OffersData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("offers", "impressionUrl")

    private val listOfOfferAdapter: JsonAdapter<List<Offer>> = moshi.adapter(
        Types.newParameterizedType(List::class.java, Offer::class.java),
        emptySet(), "offers"
    )

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "impressionUrl")

    /**
     * Capacity 32 matches the length of "GeneratedJsonAdapter(OffersData)".
     */
    override fun toString(): String = StringBuilder(32)
        .append("GeneratedJsonAdapter(").append("OffersData").append(')')
        .toString()

    override fun fromJson(reader: JsonReader): OffersData {
        var offers: List<Offer>? = null
        var impressionUrl: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An "offers" value of null throws unexpectedNull, and omitting the key throws
                // missingProperty after the object closes. An empty array is accepted and yields
                // an empty list.
                0 -> offers = listOfOfferAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("offers", "offers", reader)
                1 -> impressionUrl = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OffersData(
            offers = offers ?: throw Util.missingProperty("offers", "offers", reader),
            impressionUrl = impressionUrl
        )
    }

    /**
     * Writes both names every time in a fixed order, and a null OffersData is rejected unless the
     * adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: OffersData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("offers")
        listOfOfferAdapter.toJson(writer, value_.offers)
        writer.name("impressionUrl")
        nullableStringAdapter.toJson(writer, value_.impressionUrl)
        writer.endObject()
    }
}
