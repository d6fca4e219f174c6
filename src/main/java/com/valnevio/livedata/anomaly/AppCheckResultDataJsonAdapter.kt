/*
 * Converts AppCheckResultData to and from a JSON object in which only success is required.
 * errorMessage and errorCode may be absent or null and then stay null. fromJson gathers values in
 * locals, matched by index against options, and builds the object after the closing brace. toJson
 * writes all three keys in a fixed order.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppCheckResultDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppCheckResultData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("success",
            "errorMessage", "errorCode")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "success")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "errorMessage")

    /**
     * The boxed Integer type lets a null code be read and written.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
            moshi.adapter(Int::class.javaObjectType, emptySet(), "errorCode")

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("AppCheckResultData").append(')')
    }

    override fun fromJson(reader: JsonReader): AppCheckResultData {
        var success: Boolean? = null
        var errorMessage: String? = null
        var errorCode: Int? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys give -1 and are skipped along with their value. A repeated key keeps
            // its last value.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                // success is the only field that fails when null or missing. For example,
                // {"errorCode":5} on its own throws at the build step below.
                0 -> success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success",
                      "success", reader)
                1 -> errorMessage = nullableStringAdapter.fromJson(reader)
                2 -> errorCode = nullableIntAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        return AppCheckResultData(
            success = success ?: throw Util.missingProperty("success", "success", reader),
            errorMessage = errorMessage,
            errorCode = errorCode
        )
    }

    override fun toJson(writer: JsonWriter, value_: AppCheckResultData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.name("errorMessage")
        // With a null message or code, whether the key is written with null or dropped depends on
        // the writer's serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.errorMessage)
        writer.name("errorCode")
        nullableIntAdapter.toJson(writer, value_.errorCode)
        writer.endObject()
    }
}
