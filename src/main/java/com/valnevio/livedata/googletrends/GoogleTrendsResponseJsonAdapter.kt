/*
 * Converts between a JSON object holding a single "default" key and GoogleTrendsResponse, and
 * hands the nested value to the adapter Moshi supplies for DefaultData. fromJson walks the
 * object's keys, keeps the last "default" value it sees and skips every other key. toJson writes
 * that one key back.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

/**
 * GENERATED
 */
public class GoogleTrendsResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GoogleTrendsResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("default")

  private val defaultDataAdapter: JsonAdapter<DefaultData> =
      moshi.adapter<DefaultData>(DefaultData::class.java, emptySet(), "default")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("GoogleTrendsResponse").append(')') }

  /**
   * A null "default" throws at once through unexpectedNull. An absent one throws through
   * missingProperty only after endObject, so {"other":1} fails with a missing-property error.
   */
  override fun fromJson(reader: JsonReader): GoogleTrendsResponse {
    var `default`: DefaultData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> `default` = defaultDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("default",
            "default", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return GoogleTrendsResponse(
        `default` ?: throw Util.missingProperty("default", "default", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: GoogleTrendsResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("default")
    defaultDataAdapter.toJson(writer, value_.default)
    writer.endObject()
  }
}
