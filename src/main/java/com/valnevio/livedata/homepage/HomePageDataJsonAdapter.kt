/*
 * Converts HomePageData to and from JSON objects with the keys ways_to_earn, warning_message and
 * recommendation. Reading matches keys by index, skips unknown ones and keeps the last value of a
 * repeated key. It requires ways_to_earn to be present and non-null. Writing always emits all
 * three keys in declaration order.
 */
package com.valnevio.livedata.homepage

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class HomePageDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HomePageData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("ways_to_earn",
      "warning_message", "recommendation")

  /**
   * javaPrimitiveType asks Moshi for its adapter for the primitive boolean type, which reads JSON
   * true or false.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "ways_to_earn")

  private val nullableHomePageNotificationAdapter: JsonAdapter<HomePageNotification?> =
      moshi.adapter(HomePageNotification::class.java, emptySet(), "warning_message")

  private val nullableListOfHomePageRecommendationAdapter:
      JsonAdapter<List<HomePageRecommendation>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, HomePageRecommendation::class.java),
      emptySet(), "recommendation")

  /**
   * Capacity 34 is 21 prefix characters, 12 for the type name and one parenthesis.
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("HomePageData").append(')') }

  override fun fromJson(reader: JsonReader): HomePageData {
    // Held as Boolean? so that after the loop an absent key can be told apart from false.
    var ways_to_earn: Boolean? = null
    var warning_message: HomePageNotification? = null
    var recommendation: List<HomePageRecommendation>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            ways_to_earn = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ways_to_earn",
                "ways_to_earn", reader)
        }
        1 -> warning_message = nullableHomePageNotificationAdapter.fromJson(reader)
        // JSON null and an absent key both leave the optional fields null.
        2 -> recommendation = nullableListOfHomePageRecommendationAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"warning_message":null} is read to its end and then throws, because
    // ways_to_earn never appeared.
    return HomePageData(
        ways_to_earn = ways_to_earn ?: throw Util.missingProperty("ways_to_earn", "ways_to_earn",
            reader),
        warning_message = warning_message,
        recommendation = recommendation
    )
  }

  override fun toJson(writer: JsonWriter, value_: HomePageData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ways_to_earn")
    booleanAdapter.toJson(writer, value_.ways_to_earn)
    writer.name("warning_message")
    nullableHomePageNotificationAdapter.toJson(writer, value_.warning_message)
    writer.name("recommendation")
    nullableListOfHomePageRecommendationAdapter.toJson(writer, value_.recommendation)
    writer.endObject()
  }
}
