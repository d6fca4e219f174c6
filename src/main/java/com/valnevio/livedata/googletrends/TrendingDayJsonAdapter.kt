/*
 * Reads and writes TrendingDay as a JSON object with the keys "date", "formattedDate" and
 * "trendingSearches". The options table fixes the key order, so selectName's indices 0, 1 and 2 in
 * fromJson line up with those three keys. One String adapter serves both text keys, and a
 * List<TrendingSearch> adapter from Moshi parses the array. All three keys are required and must
 * not be null.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * GENERATED
 */
public class TrendingDayJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrendingDay>() {
  /**
   * Reordering these names changes which branch of the when in fromJson each key reaches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("date", "formattedDate",
      "trendingSearches")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "date")

  private val listOfTrendingSearchAdapter: JsonAdapter<List<TrendingSearch>> =
      moshi.adapter<List<TrendingSearch>>(Types.newParameterizedType(List::class.java,
      TrendingSearch::class.java), emptySet(), "trendingSearches")

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("TrendingDay").append(')') }

  override fun fromJson(reader: JsonReader): TrendingDay {
    var date: String? = null
    var formattedDate: String? = null
    var trendingSearches: List<TrendingSearch>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Keys not in options return -1 and are skipped along with their whole value, nested arrays
      // included. If a key repeats, its later value overwrites the earlier one.
      when (reader.selectName(options)) {
        0 -> date = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("date", "date",
            reader)
        1 -> formattedDate = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("formattedDate", "formattedDate", reader)
        2 -> trendingSearches = listOfTrendingSearchAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("trendingSearches", "trendingSearches", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The missing-key checks run in argument order, so an object that lacks both "date" and
    // "trendingSearches" reports "date".
    return TrendingDay(
        date = date ?: throw Util.missingProperty("date", "date", reader),
        formattedDate = formattedDate ?: throw Util.missingProperty("formattedDate",
            "formattedDate", reader),
        trendingSearches = trendingSearches ?: throw Util.missingProperty("trendingSearches",
            "trendingSearches", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrendingDay?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("date")
    stringAdapter.toJson(writer, value_.date)
    writer.name("formattedDate")
    stringAdapter.toJson(writer, value_.formattedDate)
    writer.name("trendingSearches")
    listOfTrendingSearchAdapter.toJson(writer, value_.trendingSearches)
    writer.endObject()
  }
}
