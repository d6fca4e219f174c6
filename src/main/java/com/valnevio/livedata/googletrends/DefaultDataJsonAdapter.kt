/*
 * Reads and writes DefaultData, whose single key trendingSearchesDays holds a list decoded by a
 * List<TrendingDay> adapter from the supplied Moshi. Unlike the article adapter, this key is
 * mandatory: fromJson throws when it is absent or null, and it ignores every other key.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class DefaultDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DefaultData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("trendingSearchesDays")

  private val listOfTrendingDayAdapter: JsonAdapter<List<TrendingDay>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrendingDay::class.java),
      emptySet(), "trendingSearchesDays")

  /**
   * The capacity 33 matches the label length: 21 for the prefix, 11 for DefaultData and 1 for the
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DefaultData").append(')') }

  override fun fromJson(reader: JsonReader): DefaultData {
    var trendingSearchesDays: List<TrendingDay>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here fails at once through unexpectedNull, while a key that never appears is
        // caught after the loop by missingProperty.
        0 -> trendingSearchesDays = listOfTrendingDayAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("trendingSearchesDays", "trendingSearchesDays", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DefaultData(
        trendingSearchesDays = trendingSearchesDays ?:
            throw Util.missingProperty("trendingSearchesDays", "trendingSearchesDays", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DefaultData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("trendingSearchesDays")
    listOfTrendingDayAdapter.toJson(writer, value.trendingSearchesDays)
    writer.endObject()
  }
}
