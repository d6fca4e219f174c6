/*
 * Converts AppLoyalty to and from a JSON object with the keys current_streak and length, using one
 * Int adapter for both fields. fromJson reads names in any order, keeps the last value when a key
 * repeats, and skips unknown keys. It builds the object only after the closing brace, so a missing
 * key or an explicit null throws an exception instead of giving a default.
 */
package com.valnevio.livedata.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AppLoyaltyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AppLoyalty>() {
  private val options: JsonReader.Options = JsonReader.Options.of("current_streak", "length")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "current_streak")

  /**
   * Capacity 32 fits the label exactly: 21 characters of prefix, 10 for AppLoyalty and 1 closing
   * parenthesis.
   */
  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("AppLoyalty").append(')') }

  override fun fromJson(reader: JsonReader): AppLoyalty {
    var current_streak: Int? = null
    var length: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 or 1 by position in options, and -1 for a name not listed there.
      when (reader.selectName(options)) {
        0 -> current_streak = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("current_streak", "current_streak", reader)
        1 -> length = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("length", "length", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both the unknown name and its value must be consumed, or the next hasNext call would
          // fall on the leftover value.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AppLoyalty(
        current_streak = current_streak ?: throw Util.missingProperty("current_streak", "current_streak", reader),
        length = length ?: throw Util.missingProperty("length", "length", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: AppLoyalty?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("current_streak")
    intAdapter.toJson(writer, value_.current_streak)
    writer.name("length")
    intAdapter.toJson(writer, value_.length)
    writer.endObject()
  }
}
