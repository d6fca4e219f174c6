/*
 * Converts ROView to and from JSON, reading the five keys in options in any order and writing them
 * in a fixed order. Nested children go through a list adapter that Moshi resolves back to an
 * ROView adapter, so each level of the tree is parsed by the same fromJson.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ROViewJsonAdapter(moshi: Moshi) : JsonAdapter<ROView>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pageId", "pageIndex", "type",
      "props", "children")

  /**
   * Shared by pageId and pageIndex; both treat a JSON null or a missing key as null.
   */
  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "pageId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "type")

  private val nullableROViewPropsAdapter: JsonAdapter<ROViewProps?> =
      moshi.adapter(ROViewProps::class.java, emptySet(), "props")

  private val nullableListOfROViewAdapter: JsonAdapter<List<ROView>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ROView::class.java), emptySet(),
      "children")

  override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("ROView").append(')') }

  override fun fromJson(reader: JsonReader): ROView {
    var pageId: Int? = null
    var pageIndex: Int? = null
    var type: String? = null
    var props: ROViewProps? = null
    var children: List<ROView>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Branch numbers match the positions in options. Unknown keys return -1 and are skipped
      // along with their whole value, including nested objects.
      when (reader.selectName(options)) {
        0 -> pageId = nullableIntAdapter.fromJson(reader)
        1 -> pageIndex = nullableIntAdapter.fromJson(reader)
        // Only type is required: a null value fails here, and an absent key fails after the object
        // is closed.
        2 -> type = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)
        3 -> props = nullableROViewPropsAdapter.fromJson(reader)
        4 -> children = nullableListOfROViewAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return ROView(
        pageId = pageId,
        pageIndex = pageIndex,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        props = props,
        children = children
    )
  }

  /**
   * Every key is written even when its value is null; whether those null entries stay in the
   * output depends on the writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: ROView?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pageId")
    nullableIntAdapter.toJson(writer, value_.pageId)
    writer.name("pageIndex")
    nullableIntAdapter.toJson(writer, value_.pageIndex)
    writer.name("type")
    stringAdapter.toJson(writer, value_.type)
    writer.name("props")
    nullableROViewPropsAdapter.toJson(writer, value_.props)
    writer.name("children")
    nullableListOfROViewAdapter.toJson(writer, value_.children)
    writer.endObject()
  }
}
