/*
 * Reads and writes FeatureLogResult as a JSON object whose only recognized key is data, and hands
 * the nested object to the FeatureLogResultData adapter that Moshi supplies. Unknown keys are
 * skipped. A missing data key or a null data value throws, so every decoded result carries a
 * payload.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class FeatureLogResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FeatureLogResult>() {
   private val options: JsonReader.Options = JsonReader.Options.of("data")

  /**
   * Resolved once, when this adapter is constructed, rather than on each parse.
   */
  private val featureLogResultDataAdapter: JsonAdapter<FeatureLogResultData> =
      moshi.adapter(FeatureLogResultData::class.java, emptySet(), "data")

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("FeatureLogResult").append(')')
    }

  override fun fromJson(reader: JsonReader): FeatureLogResult {
    var data: FeatureLogResultData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // data
            data = featureLogResultDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
        }
        -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            reader.skipValue()
        }
      }
    }
    reader.endObject()
    return FeatureLogResult(
        data =
        data ?: throw Util.missingProperty("data_", "data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: FeatureLogResult?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    featureLogResultDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
