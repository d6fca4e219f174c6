/*
 * Converts a FeatureCheckReport to and from a JSON object with one key per property, using Moshi
 * adapters fetched once for strings, nullable strings, booleans and string lists. Reading collects
 * each recognised value into a local variable and skips unknown keys. The report is built only
 * after the closing brace, so a missing required key fails at the end, while an explicit null for
 * a required key fails as soon as it is read. Writing emits all thirteen keys in declaration
 * order.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class FeatureCheckReportJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FeatureCheckReport>() {
    /**
     * selectName returns the position of the matched key in this list, so this order must stay in
     * step with the branch numbers in fromJson; for example "source" is at position 9 and
     * "installPackage" at 12.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appVersion", "simIso",
            "isRooted", "isOnVpn", "isOnEmulator", "advertisingId", "googlePlayLicense",
            "gpsLocation", "ipLocation", "source", "autoclickerList", "accessibilityList",
            "installPackage")

    /**
     * Shared by appVersion, source and installPackage; a null result from it is always rejected by
     * fromJson.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appVersion")

    /**
     * Same String type as stringAdapter but typed as nullable, so the five optional strings keep a
     * null.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "simIso")

    /**
     * Looked up for the primitive boolean type and shared by the three flag properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isRooted")

    /**
     * Built from a parameterized List<String> type so the element type is known at runtime; shared
     * by both lists.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "autoclickerList")

    override fun fromJson(reader: JsonReader): FeatureCheckReport {
        // Each local stays null until its key is read, which later tells a missing key apart from
        // a read value; a key appearing twice keeps its last value.
        var appVersion: String? = null
        var simIso: String? = null
        var isRooted: Boolean? = null
        var isOnVpn: Boolean? = null
        var isOnEmulator: Boolean? = null
        var advertisingId: String? = null
        var googlePlayLicense: String? = null
        var gpsLocation: String? = null
        var ipLocation: String? = null
        var source: String? = null
        var autoclickerList: List<String>? = null
        var accessibilityList: List<String>? = null
        var installPackage: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for a required property throws straight away, naming the property
                // and the reader path.
                0 -> appVersion = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("appVersion", "appVersion", reader)
                // Optional strings accept null, and if their key is absent they simply stay null.
                1 -> simIso = nullableStringAdapter.fromJson(reader)
                2 -> isRooted = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("isRooted", "isRooted", reader)
                3 -> isOnVpn = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("isOnVpn", "isOnVpn", reader)
                4 -> isOnEmulator = booleanAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("isOnEmulator", "isOnEmulator", reader)
                5 -> advertisingId = nullableStringAdapter.fromJson(reader)
                6 -> googlePlayLicense = nullableStringAdapter.fromJson(reader)
                7 -> gpsLocation = nullableStringAdapter.fromJson(reader)
                8 -> ipLocation = nullableStringAdapter.fromJson(reader)
                9 -> source = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("source", "source", reader)
                10 -> autoclickerList = listOfStringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("autoclickerList", "autoclickerList", reader)
                11 -> accessibilityList = listOfStringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("accessibilityList", "accessibilityList", reader)
                12 -> installPackage = stringAdapter.fromJson(reader)
                ?: throw Util.unexpectedNull("installPackage", "installPackage", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any required local still null here means its key never appeared, so missingProperty is
        // thrown; for example an object without "installPackage" fails here.
        return FeatureCheckReport(
                appVersion = appVersion ?: throw Util.missingProperty("appVersion", "appVersion", reader),
                simIso = simIso,
                isRooted = isRooted ?: throw Util.missingProperty("isRooted", "isRooted", reader),
                isOnVpn = isOnVpn ?: throw Util.missingProperty("isOnVpn", "isOnVpn", reader),
                isOnEmulator = isOnEmulator ?: throw Util.missingProperty("isOnEmulator", "isOnEmulator", reader),
                advertisingId = advertisingId,
                googlePlayLicense = googlePlayLicense,
                gpsLocation = gpsLocation,
                ipLocation = ipLocation,
                source = source ?: throw Util.missingProperty("source", "source", reader),
                autoclickerList = autoclickerList ?: throw Util.missingProperty("autoclickerList", "autoclickerList", reader),
                accessibilityList = accessibilityList ?: throw Util.missingProperty("accessibilityList", "accessibilityList", reader),
                installPackage = installPackage ?: throw Util.missingProperty("installPackage", "installPackage", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: FeatureCheckReport?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes every key in declaration order; null optional values go through
        // nullableStringAdapter, and whether their keys appear depends on the writer's null
        // setting.
        writer.beginObject()
        writer.name("appVersion")
        stringAdapter.toJson(writer, value_.appVersion)
        writer.name("simIso")
        nullableStringAdapter.toJson(writer, value_.simIso)
        writer.name("isRooted")
        booleanAdapter.toJson(writer, value_.isRooted)
        writer.name("isOnVpn")
        booleanAdapter.toJson(writer, value_.isOnVpn)
        writer.name("isOnEmulator")
        booleanAdapter.toJson(writer, value_.isOnEmulator)
        writer.name("advertisingId")
        nullableStringAdapter.toJson(writer, value_.advertisingId)
        writer.name("googlePlayLicense")
        nullableStringAdapter.toJson(writer, value_.googlePlayLicense)
        writer.name("gpsLocation")
        nullableStringAdapter.toJson(writer, value_.gpsLocation)
        writer.name("ipLocation")
        nullableStringAdapter.toJson(writer, value_.ipLocation)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("autoclickerList")
        listOfStringAdapter.toJson(writer, value_.autoclickerList)
        writer.name("accessibilityList")
        listOfStringAdapter.toJson(writer, value_.accessibilityList)
        writer.name("installPackage")
        stringAdapter.toJson(writer, value_.installPackage)
        writer.endObject()
    }
    /**
     * 40 is the exact length of "GeneratedJsonAdapter(FeatureCheckReport)": 21 + 18 + 1
     * characters.
     */
    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("FeatureCheckReport").append(')')
    }
}
