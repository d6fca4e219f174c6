/*
 * Converts UserInfoData to and from a JSON object whose four snake_case keys match its properties.
 * fromJson accepts names in any order and keeps each field in a local variable. It builds the
 * object only after the reader leaves the object, so a missing required field is caught at the
 * end. toJson writes every key in a fixed order. Both directions use the three adapters fetched
 * once from the Moshi instance.
 */
package com.syverex.SmoreApp.user

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class UserInfoDataJsonAdapter(moshi: Moshi) : JsonAdapter<UserInfoData>() {
    /**
     * Positions in this list are the indexes selectName returns, so the when branches 0 to 3 in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("app_version", "widget_installed",
            "appsflyer_id", "advertising_id")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "app_version")

    /**
     * Uses the primitive boolean type for widget_installed.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "widget_installed")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "appsflyer_id")

    /**
     * 34 is the exact length of the result: 21 characters for the prefix, 12 for the class name
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("UserInfoData").append(')')
    }

    override fun fromJson(reader: JsonReader): UserInfoData {
        // A null here means the key has not been seen yet; a repeated key overwrites the earlier
        // value, so the last one wins.
        var app_version: String? = null
        var widget_installed: Boolean? = null
        var appsflyer_id: String? = null
        var advertising_id: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    app_version = stringAdapter.fromJson(reader)
                    // An explicit JSON null for a required field fails at once, which is reported
                    // differently from a missing key.
                    if (app_version == null) {
                        throw Util.unexpectedNull("app_version", "app_version", reader)
                    }
                }
                1 -> {
                    widget_installed = booleanAdapter.fromJson(reader)
                    if (widget_installed == null) {
                        throw Util.unexpectedNull("widget_installed", "widget_installed",
                                reader)
                    }
                }
                // The optional ids accept JSON null and stay null when the key is absent.
                2 -> appsflyer_id = nullableStringAdapter.fromJson(reader)
                3 -> advertising_id = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return UserInfoData(
                app_version = app_version ?: throw Util.missingProperty("app_version", "app_version", reader),
                widget_installed = widget_installed ?: throw Util.missingProperty("widget_installed", "widget_installed", reader),
                appsflyer_id = appsflyer_id,
                advertising_id = advertising_id
        )
    }

    override fun toJson(writer: JsonWriter, value_: UserInfoData?) {
        // A null object is rejected; callers that want null output must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("app_version")
        stringAdapter.toJson(writer, value_.app_version)
        writer.name("widget_installed")
        booleanAdapter.toJson(writer, value_.widget_installed)
        writer.name("appsflyer_id")
        nullableStringAdapter.toJson(writer, value_.appsflyer_id)
        writer.name("advertising_id")
        nullableStringAdapter.toJson(writer, value_.advertising_id)
        writer.endObject()
    }
}
