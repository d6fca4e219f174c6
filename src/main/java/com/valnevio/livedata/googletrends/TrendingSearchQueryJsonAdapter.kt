/*
 * Converts TrendingSearchQuery values to and from JSON objects holding the two required strings,
 * query and exploreLink, read through one shared String adapter. Unknown keys are skipped, and a
 * repeated key keeps its last value. A null or absent value for either key throws.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class TrendingSearchQueryJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrendingSearchQuery>() {
  private val options: JsonReader.Options = JsonReader.Options.of("query", "exploreLink")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "query")

  /**
   * Capacity 41 is 21 prefix characters, 19 for the type name and the closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TrendingSearchQuery").append(')') }

  override fun fromJson(reader: JsonReader): TrendingSearchQuery {
    var query: String? = null
    var exploreLink: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> query =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("query", "query", reader)
        1 -> exploreLink =
            stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("exploreLink", "exploreLink",
            reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Absence is checked only here, after endObject, so for example {"query":"x"} is read to its
    // end and then fails on exploreLink.
    return TrendingSearchQuery(
        query = query ?: throw Util.missingProperty("query", "query", reader),
        exploreLink = exploreLink ?: throw Util.missingProperty("exploreLink", "exploreLink", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrendingSearchQuery?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("query")
    stringAdapter.toJson(writer, value_.query)
    writer.name("exploreLink")
    stringAdapter.toJson(writer, value_.exploreLink)
    writer.endObject()
  }
}
