/*
 * Converts AppCheckReportData to and from a JSON object whose four keys (appVersion, isRooted,
 * isOnVpn, isOnEmulator) are all required and non-null. fromJson matches each key by index against
 * options and keeps its value in a local. It builds the object only after the closing brace is
 * read. toJson writes the same keys in fixed order, and one boolean adapter serves all three
 * flags.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppCheckReportDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppCheckReportData>() {
    /**
     * Order matters here. selectName returns the index of the matched name, so positions 0 to 3
     * must stay aligned with the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appVersion",
            "isRooted", "isOnVpn", "isOnEmulator")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "appVersion")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isRooted")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AppCheckReportData").append(')')
    }

    override fun fromJson(reader: JsonReader): AppCheckReportData {
        var appVersion: String? = null
        var isRooted: Boolean? = null
        var isOnVpn: Boolean? = null
        var isOnEmulator: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // If a key appears twice, the later value overwrites the earlier one. Keys not in
            // options return -1 and are skipped along with their value, so extra fields do not
            // fail parsing.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null throws at once, while an absent key is only caught after
                // the loop.
                0 -> appVersion = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appVersion",
                      "appVersion", reader)
                1 -> isRooted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isRooted",
                      "isRooted", reader)
                2 -> isOnVpn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOnVpn",
                      "isOnVpn", reader)
                3 -> isOnEmulator = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOnEmulator",
                      "isOnEmulator", reader)
            }
        }
        reader.endObject()
        // For example, {"appVersion":"1.0","isRooted":false} passes the first two checks, then
        // throws a missing-property error for isOnVpn.
        return AppCheckReportData(
            appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
            isRooted = isRooted ?: throw Util.missingProperty("isRooted", "isRooted", reader),
            isOnVpn = isOnVpn ?: throw Util.missingProperty("isOnVpn", "isOnVpn", reader),
            isOnEmulator = isOnEmulator ?: throw Util.missingProperty("isOnEmulator", "isOnEmulator", reader)
        )
    }

    /**
     * A null report throws instead of being written as JSON null; wrapping with nullSafe() allows
     * null.
     */
    override fun toJson(writer: JsonWriter, value_: AppCheckReportData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appVersion")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.name("isRooted")
        booleanAdapter.toJson(writer, value_.isRooted)
        writer.name("isOnVpn")
        booleanAdapter.toJson(writer, value_.isOnVpn)
        writer.name("isOnEmulator")
        booleanAdapter.toJson(writer, value_.isOnEmulator)
        writer.endObject()
    }
}
