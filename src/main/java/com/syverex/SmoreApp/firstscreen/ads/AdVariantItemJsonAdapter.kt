/*
 * Converts AdVariantItem to and from a JSON object with the keys adType, placement and position,
 * delegating each value to an adapter obtained from the Moshi instance at construction. fromJson
 * collects the fields into nullable locals, then checks the required ones once the object is
 * closed. toJson writes the fields in a fixed order.
 */
package com.syverex.SmoreApp.firstscreen.ads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AdVariantItemJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdVariantItem>() {
    /**
     * selectName returns the index within this list, so this order fixes the 0, 1 and 2 branches
     * in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("adType", "placement", "position")

    private val adVariantTypeAdapter: JsonAdapter<AdVariantType> = moshi.adapter<AdVariantType>(
        AdVariantType::class.java, emptySet(), "adType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
        emptySet(), "placement")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(), "position")

    override fun toString(): String {
        // 35 is the exact length of "GeneratedJsonAdapter(AdVariantItem)": 21 + 13 + 1.
        val builder = StringBuilder(35)
        builder.append("GeneratedJsonAdapter(").append("AdVariantItem").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): AdVariantItem {
        reader.beginObject()
        var adType: AdVariantType? = null
        var placement: String? = null
        var position: Int? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit null for adType or position throws unexpectedNull immediately; a
                // repeated key overwrites the earlier value.
                0 -> adType = ((adVariantTypeAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("adType", "adType", reader)) as AdVariantType)
                1 -> placement = (nullableStringAdapter.fromJson(reader) as String?)
                2 -> position = (intAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("position", "position", reader))
            }
        }
        reader.endObject()
        // Absence is checked only after endObject, so a missing adType or position throws
        // missingProperty, while placement may be absent or null.
        if (adType == null) {
            throw Util.missingProperty("adType", "adType", reader)
        }
        if (position == null) {
            throw Util.missingProperty("position", "position", reader)
        }
        return AdVariantItem(adType, placement, position.toInt())
    }

    override fun toJson(writer: JsonWriter, value: AdVariantItem?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("adType")
        adVariantTypeAdapter.toJson(writer, value.adType)
        writer.name("placement")
        nullableStringAdapter.toJson(writer, value.placement)
        writer.name("position")
        // position is boxed because the generic Int adapter takes an object.
        intAdapter.toJson(writer, java.lang.Integer.valueOf(value.position))
        writer.endObject()
    }
}
