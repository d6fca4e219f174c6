/*
 * Reads and writes FeatureLogResultData as a JSON object with keys success, errorMessage and
 * errorCode. It matches names through a prebuilt options table and passes each value to an adapter
 * obtained from Moshi. fromJson accepts keys in any order and skips unknown keys. It requires
 * success to be present and non-null, while the two error fields may be absent or null. toJson
 * always writes all three keys in a fixed order.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class FeatureLogResultDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeatureLogResultData>() {
   /**
    * Index order must match the when branches in fromJson: 0 is success, 1 is errorMessage and 2
    * is errorCode.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("success", "errorMessage", "errorCode")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "success")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "errorMessage")

  /**
   * javaObjectType gives the boxed Integer class, so a JSON null can become a Kotlin null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(),
      "errorCode")

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FeatureLogResultData").append(')')
    }

  override
      fun fromJson(reader: JsonReader): FeatureLogResultData {
    var success: Boolean? = null
    var errorMessage: String? = null
    var errorCode: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // success
            success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("success", "success", reader)
        }
        1 -> {
            // errorMessage
            errorMessage = nullableStringAdapter.fromJson(reader)
        }
        2 -> {
            // errorCode
            errorCode = nullableIntAdapter.fromJson(reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Both calls are needed: skipName drops the unmatched key, and skipValue drops its
            // whole value, including nested content.
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FeatureLogResultData(
        success = success ?: throw Util.missingProperty("success", "success", reader),
        errorMessage = errorMessage,
        errorCode = errorCode
    )
  }

  override fun toJson(writer: JsonWriter, value_: FeatureLogResultData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("success")
    booleanAdapter.toJson(writer, value_.success)
    writer.name("errorMessage")
    nullableStringAdapter.toJson(writer, value_.errorMessage)
    writer.name("errorCode")
    nullableIntAdapter.toJson(writer, value_.errorCode)
    writer.endObject()
  }
}
