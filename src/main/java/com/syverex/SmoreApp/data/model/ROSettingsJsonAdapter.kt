/*
 * Converts ROSettings to and from JSON objects using the four key names in options. Each value is
 * handed to a per-type adapter that is obtained from the Moshi instance at construction. fromJson
 * fills local variables as keys arrive in any order, then builds the object once the closing brace
 * has been read. toJson writes the keys in a fixed order.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ROSettingsJsonAdapter(moshi: Moshi) : JsonAdapter<ROSettings>() {
  /**
   * The position of each name here defines the selectName result matched in fromJson, so
   * reordering the names means renumbering the when branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("variantName",
      "show_hide_carousel", "page_order", "remove_unneeded_pages")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "variantName")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "showHideCarousel")

  /**
   * This one list adapter serves both page_order and remove_unneeded_pages.
   */
  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "pageOrder")

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("ROSettings").append(')') }

  override fun fromJson(reader: JsonReader): ROSettings {
    var variantName: String? = null
    var showHideCarousel: Int? = null
    var pageOrder: List<String>? = null
    var removeUnneededPages: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input overwrites the earlier value, because each branch simply
      // reassigns its variable.
      when (reader.selectName(options)) {
        // An explicit JSON null for variantName fails here; for the other three fields, null and
        // an absent key both yield null.
        0 -> variantName = stringAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("variantName", "variantName", reader)
        1 -> showHideCarousel = nullableIntAdapter.fromJson(reader)
        2 -> pageOrder = nullableListOfStringAdapter.fromJson(reader)
        3 -> removeUnneededPages = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent variantName is detected only after the whole object has been consumed, and raises
    // missingProperty rather than unexpectedNull.
    return ROSettings(
        variantName = variantName ?: throw Util.missingProperty("variantName", "variantName",
            reader),
        showHideCarousel = showHideCarousel,
        pageOrder = pageOrder,
        removeUnneededPages = removeUnneededPages
    )
  }

  override fun toJson(writer: JsonWriter, value_: ROSettings?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("variantName")
    stringAdapter.toJson(writer, value_.variantName)
    writer.name("show_hide_carousel")
    nullableIntAdapter.toJson(writer, value_.showHideCarousel)
    writer.name("page_order")
    nullableListOfStringAdapter.toJson(writer, value_.pageOrder)
    writer.name("remove_unneeded_pages")
    nullableListOfStringAdapter.toJson(writer, value_.removeUnneededPages)
    writer.endObject()
  }
}
