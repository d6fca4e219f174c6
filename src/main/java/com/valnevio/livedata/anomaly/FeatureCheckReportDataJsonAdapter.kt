/*
 * Reads and writes a FeatureCheckReportData as a JSON object whose one recognised key, "data", is
 * handed to the Moshi adapter for FeatureCheckReport, while any other keys are skipped.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class FeatureCheckReportDataJsonAdapter(
        moshi: Moshi
) : JsonAdapter<FeatureCheckReportData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val featureCheckReportAdapter: JsonAdapter<FeatureCheckReport> =
            moshi.adapter(FeatureCheckReport::class.java, emptySet(), "data")

    override fun fromJson(reader: JsonReader): FeatureCheckReportData {
        reader.beginObject()
        var data: FeatureCheckReport? = null
        while (reader.hasNext()) {
            // selectName gives 0 for "data", the only entry in options.
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null value throws at once, while a missing key is only caught
                    // after the object ends; a repeated key keeps its last value.
                    data = featureCheckReportAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("data_", "data", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return FeatureCheckReportData(
                data = data ?: throw Util.missingProperty("data_", "data", reader)
        )
    }
    override fun toJson(writer: JsonWriter, value_: FeatureCheckReportData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        featureCheckReportAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
    /**
     * 44 is the exact length of "GeneratedJsonAdapter(FeatureCheckReportData)": 21 + 22 + 1
     * characters.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FeatureCheckReportData").append(')')
    }
}
