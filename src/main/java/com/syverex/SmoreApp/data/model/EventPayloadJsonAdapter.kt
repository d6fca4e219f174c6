/*
 * Reads and writes EventPayload as a JSON object keyed eventType and data, using a string adapter
 * and whatever adapter the Moshi instance supplies for EventData. fromJson collects both values
 * while skipping unknown keys, then checks that eventType was found before building the object.
 * toJson writes both names in that fixed order.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class EventPayloadJsonAdapter(moshi: Moshi) : JsonAdapter<EventPayload>() {
  private val options: JsonReader.Options = JsonReader.Options.of("eventType", "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "eventType")

  private val nullableEventDataAdapter: JsonAdapter<EventData?> =
      moshi.adapter(EventData::class.java, emptySet(), "data")

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("EventPayload").append(')') }

  override fun fromJson(reader: JsonReader): EventPayload {
    var eventType: String? = null
    var data: EventData? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit JSON null for eventType fails at once, because the property is non-null.
        0 -> eventType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("eventType",
            "eventType", reader)
        1 -> data = nullableEventDataAdapter.fromJson(reader)
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing eventType fails only after the whole object has been read, while data stays null
    // when it is absent or null.
    return EventPayload(
        eventType = eventType ?: throw Util.missingProperty("eventType", "eventType", reader),
        data = data
    )
  }

  /**
   * A null value_ is rejected, so callers who need to write null must wrap this adapter.
   */
  override fun toJson(writer: JsonWriter, value_: EventPayload?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("eventType")
    stringAdapter.toJson(writer, value_.eventType)
    writer.name("data")
    nullableEventDataAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
