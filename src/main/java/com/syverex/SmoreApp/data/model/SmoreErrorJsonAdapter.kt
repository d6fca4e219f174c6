/*
 * Converts SmoreError to and from JSON by hand with Moshi: fromJson reads the object once,
 * matching each name against a fixed options table, and toJson writes both fields back under the
 * same names.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * Moshi adapter for SmoreError (the one codegen would write for @JsonClass(generateAdapter =
 * true)). Unknown names are skipped; a missing field stays null, as its default is null.
 */
class SmoreErrorJsonAdapter(moshi: Moshi) : JsonAdapter<SmoreError>() {
  /**
   * selectName gives 0 for "message", 1 for "code" and -1 for any other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "code")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "message")

  /**
   * The boxed Integer adapter lets a JSON null code read as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "code")

  override fun toString(): String = "GeneratedJsonAdapter(SmoreError)"

  override fun fromJson(reader: JsonReader): SmoreError {
    var message: String? = null
    var code: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> message = nullableStringAdapter.fromJson(reader)
        1 -> code = nullableIntAdapter.fromJson(reader)
        -1 -> {
          // Skipping both the name and its value moves on to the next name, e.g.
          // {"status":400,"message":"x"} yields message "x" and code null.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return SmoreError(message = message, code = code)
  }

  override fun toJson(writer: JsonWriter, value_: SmoreError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.endObject()
  }
}
