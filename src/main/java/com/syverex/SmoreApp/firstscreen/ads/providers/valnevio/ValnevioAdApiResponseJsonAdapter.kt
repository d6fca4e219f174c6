/*
 * Moshi adapter that reads and writes ValnevioAdApiResponse as a JSON object with a single
 * htmlcode string. fromJson scans fields by matching names against options, skipping unknown ones,
 * and fails if htmlcode is null or absent; toJson rejects a null value.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ValnevioAdApiResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ValnevioAdApiResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("htmlcode")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "htmlcode")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ValnevioAdApiResponse").append(')') }

  override fun fromJson(reader: JsonReader): ValnevioAdApiResponse {
    var htmlcode: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the index in options, which is 0 for htmlcode, or -1 for an unknown
      // name.
      when (reader.selectName(options)) {
        // If htmlcode appears twice, the later value overwrites the earlier one.
        0 -> htmlcode = stringAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("htmlcode", "htmlcode", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An object with no htmlcode, such as {"other":1}, reaches here with null and throws a
    // missing-property error.
    return ValnevioAdApiResponse(
        htmlcode = htmlcode ?: throw Util.missingProperty("htmlcode", "htmlcode", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ValnevioAdApiResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("htmlcode")
    stringAdapter.toJson(writer, value_.htmlcode)
    writer.endObject()
  }
}
