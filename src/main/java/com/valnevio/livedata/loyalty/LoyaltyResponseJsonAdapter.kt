/*
 * Parses and writes the top-level response object, whose only known key is data. It hands the
 * nested value to the LoyaltyData adapter, which in turn uses the AppLoyalty adapter. Other keys
 * are skipped, and a null or missing field at any of these levels throws, so an incomplete body
 * never produces a LoyaltyResponse.
 */
package com.valnevio.livedata.loyalty

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LoyaltyResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LoyaltyResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data")

  private val loyaltyDataAdapter: JsonAdapter<LoyaltyData> = moshi.adapter(LoyaltyData::class.java,
      emptySet(), "data")

  /**
   * Capacity 37: 21 prefix characters, 15 for LoyaltyResponse and 1 closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("LoyaltyResponse").append(')') }

  override fun fromJson(reader: JsonReader): LoyaltyResponse {
    var data: LoyaltyData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> data = loyaltyDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    // endObject consumes the closing brace before the check for a missing data key.
    reader.endObject()
    return LoyaltyResponse(
        data = data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: LoyaltyResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    loyaltyDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
