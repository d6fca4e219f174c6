/*
 * Reads and writes LoyaltyData as a JSON object with one app key, handing the nested object to the
 * AppLoyalty adapter from the same Moshi. Unknown keys are skipped and a repeated app key keeps
 * its last value. An explicit null app or a missing app throws.
 */
package com.valnevio.livedata.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoyaltyDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoyaltyData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("app")

  private val appLoyaltyAdapter: JsonAdapter<AppLoyalty> = moshi.adapter(AppLoyalty::class.java,
      emptySet(), "app")

  /**
   * Capacity 33: 21 prefix characters, 11 for LoyaltyData and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LoyaltyData").append(')') }

  override fun fromJson(reader: JsonReader): LoyaltyData {
    var app: AppLoyalty? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> app = appLoyaltyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("app", "app",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoyaltyData(
        app = app ?: throw Util.missingProperty("app", "app", reader)
    )
  }

  /**
   * A null value throws here; wrapping the adapter with nullSafe writes JSON null instead.
   */
  override fun toJson(writer: JsonWriter, value_: LoyaltyData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("app")
    appLoyaltyAdapter.toJson(writer, value_.app)
    writer.endObject()
  }
}
