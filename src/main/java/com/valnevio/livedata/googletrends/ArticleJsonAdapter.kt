/*
 * Reads and writes an Article as a JSON object by hand. fromJson walks the object's keys and
 * matches each one against a fixed option list. It sends each value to either a shared string
 * adapter or the image adapter, both taken from the Moshi instance passed in. toJson writes the
 * six keys back in a fixed order. No field is required, so reading never fails because a key is
 * missing.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ArticleJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Article>() {
  /**
   * The indexes 0 to 5 of these names are the branch numbers in fromJson, so reordering the names
   * means reordering the when branches too.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "timeAgo", "source",
      "image", "url", "snippet")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "title")

  private val nullableTrendingSearchImageAdapter: JsonAdapter<TrendingSearchImage?> =
      moshi.adapter(TrendingSearchImage::class.java, emptySet(), "image")

  /**
   * The capacity 29 is the exact length of the label: 21 characters of prefix, 7 for Article and 1
   * for the closing parenthesis.
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("Article").append(')') }

  override fun fromJson(reader: JsonReader): Article {
    var title: String? = null
    var timeAgo: String? = null
    var source: String? = null
    var image: TrendingSearchImage? = null
    var url: String? = null
    var snippet: String? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName yields -1 for a key outside the options, and that key's value is skipped. A
      // repeated key overwrites the value read earlier.
      when (reader.selectName(options)) {
        0 -> title = nullableStringAdapter.fromJson(reader)
        1 -> timeAgo = nullableStringAdapter.fromJson(reader)
        2 -> source = nullableStringAdapter.fromJson(reader)
        3 -> image = nullableTrendingSearchImageAdapter.fromJson(reader)
        4 -> url = nullableStringAdapter.fromJson(reader)
        5 -> snippet = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return Article(
        title = title,
        timeAgo = timeAgo,
        source = source,
        image = image,
        url = url,
        snippet = snippet
    )
  }

  override fun toJson(writer: JsonWriter, value: Article?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    nullableStringAdapter.toJson(writer, value.title)
    writer.name("timeAgo")
    nullableStringAdapter.toJson(writer, value.timeAgo)
    writer.name("source")
    nullableStringAdapter.toJson(writer, value.source)
    writer.name("image")
    nullableTrendingSearchImageAdapter.toJson(writer, value.image)
    writer.name("url")
    nullableStringAdapter.toJson(writer, value.url)
    writer.name("snippet")
    nullableStringAdapter.toJson(writer, value.snippet)
    writer.endObject()
  }
}
