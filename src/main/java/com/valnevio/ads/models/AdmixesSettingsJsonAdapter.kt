/*
 * Converts AdmixesSettings to and from JSON with Moshi, mapping the keys "global" and "networks"
 * onto globalSettings and adSDKSettings. fromJson reads the object once, matching each key by its
 * index in options and passing the value to a nested adapter built from the Moshi instance at
 * construction. Unknown keys are skipped. Both properties are required, so a JSON null or a
 * missing key throws. toJson writes the same two keys in the same order.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AdmixesSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdmixesSettings>() {
    /**
     * The order of these names sets the indices 0 and 1 that the when-branches in fromJson match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("global",
            "networks")

    private val globalSettingsAdapter: JsonAdapter<GlobalSettings> = moshi.adapter<GlobalSettings>(GlobalSettings::class.java,
            emptySet(), "globalSettings")

    /**
     * A parameterized type is needed so Moshi knows the element types of the list and of its maps.
     */
    private val listOfMapOfStringStringAdapter: JsonAdapter<List<Map<String, String>>> = moshi.adapter<List<Map<String, String>>>(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, String::class.java)), emptySet(),
            "adSDKSettings")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AdmixesSettings").append(')')
    }

    override fun fromJson(reader: JsonReader): AdmixesSettings {
        var globalSettings: GlobalSettings? = null
        var adSDKSettings: List<Map<String, String>>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    globalSettings = globalSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("globalSettings",
                            "global", reader)
                }
                1 -> adSDKSettings = listOfMapOfStringStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSDKSettings", "networks",  reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Both the name and its value are skipped, which leaves the reader at the next
                    // key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The checks run after endObject, so a missing key is reported only once the whole object
        // has been read.
        return AdmixesSettings(
            globalSettings = globalSettings ?: throw Util.missingProperty("globalSettings", "global", reader),
            adSDKSettings = adSDKSettings ?: throw Util.missingProperty("adSDKSettings", "networks", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: AdmixesSettings?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("global")
        globalSettingsAdapter.toJson(writer, value_.globalSettings)
        writer.name("networks")
        listOfMapOfStringStringAdapter.toJson(writer, value_.adSDKSettings)
        writer.endObject()
    }
}
