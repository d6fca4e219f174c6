/*
 * Converts TrendingSearch values to and from JSON objects with the keys title, formattedTraffic,
 * relatedQueries, image, articles and shareUrl. Each value is handed to a nested adapter obtained
 * from the Moshi passed in. Reading matches keys through one options table and skips unknown keys.
 * A repeated key keeps the last value seen, and title is required. Writing emits every key in a
 * fixed order.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class TrendingSearchJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrendingSearch>() {
  /**
   * Order matters here: selectName returns the index of the matched name, and the when branches in
   * fromJson depend on those indexes.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("title", "formattedTraffic",
      "relatedQueries", "image", "articles", "shareUrl")

  private val trendingSearchQueryAdapter: JsonAdapter<TrendingSearchQuery> =
      moshi.adapter(TrendingSearchQuery::class.java, emptySet(), "title")

  /**
   * One String? adapter serves both formattedTraffic and shareUrl.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "formattedTraffic")

  private val nullableListOfTrendingSearchQueryAdapter:
      JsonAdapter<List<TrendingSearchQuery>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, TrendingSearchQuery::class.java),
      emptySet(), "relatedQueries")

  private val nullableTrendingSearchImageAdapter: JsonAdapter<TrendingSearchImage?> =
      moshi.adapter(TrendingSearchImage::class.java, emptySet(), "image")

  private val nullableListOfArticleAdapter: JsonAdapter<List<Article>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Article::class.java), emptySet(),
      "articles")

  /**
   * Capacity 36 is the exact length of the result: 21 prefix characters, 14 for the type name and
   * one closing parenthesis.
   */
  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("TrendingSearch").append(')') }

  override fun fromJson(reader: JsonReader): TrendingSearch {
    // All locals start null, so a null title after the loop means the key never appeared.
    var title: TrendingSearchQuery? = null
    var formattedTraffic: String? = null
    var relatedQueries: List<TrendingSearchQuery>? = null
    var image: TrendingSearchImage? = null
    var articles: List<Article>? = null
    var shareUrl: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null for title throws here, while a missing title throws after the
            // loop.
            title = trendingSearchQueryAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                "title", reader)
        }
        // JSON null leaves a nullable field null, just as an absent key does.
        1 -> formattedTraffic = nullableStringAdapter.fromJson(reader)
        2 -> relatedQueries = nullableListOfTrendingSearchQueryAdapter.fromJson(reader)
        3 -> image = nullableTrendingSearchImageAdapter.fromJson(reader)
        4 -> articles = nullableListOfArticleAdapter.fromJson(reader)
        5 -> shareUrl = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Both calls are needed, because skipping only the name would leave its value to be read
          // as the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return TrendingSearch(
        title = title ?: throw Util.missingProperty("title", "title", reader),
        formattedTraffic = formattedTraffic,
        relatedQueries = relatedQueries,
        image = image,
        articles = articles,
        shareUrl = shareUrl
    )
  }

  override fun toJson(writer: JsonWriter, value_: TrendingSearch?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("title")
    trendingSearchQueryAdapter.toJson(writer, value_.title)
    writer.name("formattedTraffic")
    nullableStringAdapter.toJson(writer, value_.formattedTraffic)
    writer.name("relatedQueries")
    nullableListOfTrendingSearchQueryAdapter.toJson(writer, value_.relatedQueries)
    writer.name("image")
    nullableTrendingSearchImageAdapter.toJson(writer, value_.image)
    writer.name("articles")
    nullableListOfArticleAdapter.toJson(writer, value_.articles)
    writer.name("shareUrl")
    nullableStringAdapter.toJson(writer, value_.shareUrl)
    writer.endObject()
  }
}
