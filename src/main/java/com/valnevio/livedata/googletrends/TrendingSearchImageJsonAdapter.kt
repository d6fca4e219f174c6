/*
 * Reads and writes TrendingSearchImage as a JSON object with the keys "newsUrl", "source" and
 * "imageUrl", sharing one nullable String adapter for all three. Every property is nullable, so
 * fromJson never throws for a missing or null key and leaves that property null. For example, {}
 * gives an image with all three properties null.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

/**
 * GENERATED
 */
public class TrendingSearchImageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrendingSearchImage>() {
  private val options: JsonReader.Options = JsonReader.Options.of("newsUrl", "source",
      "imageUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "newsUrl")

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("TrendingSearchImage").append(')') }

  override fun fromJson(reader: JsonReader): TrendingSearchImage {
    var newsUrl: String? = null
    var source: String? = null
    var imageUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys are skipped along with their values. A repeated key keeps its last value,
      // even when that value is null.
      when (reader.selectName(options)) {
        0 -> newsUrl = nullableStringAdapter.fromJson(reader)
        1 -> source = nullableStringAdapter.fromJson(reader)
        2 -> imageUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TrendingSearchImage(
        newsUrl = newsUrl,
        source = source,
        imageUrl = imageUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrendingSearchImage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Each name is passed to the writer, but unless the writer serializes nulls, a null property
    // is dropped together with its name.
    writer.beginObject()
    writer.name("newsUrl")
    nullableStringAdapter.toJson(writer, value_.newsUrl)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value_.source)
    writer.name("imageUrl")
    nullableStringAdapter.toJson(writer, value_.imageUrl)
    writer.endObject()
  }
}
