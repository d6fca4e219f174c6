/*
 * Converts ROData to and from a JSON object with the keys "settings" and "pages", passing each
 * value to an adapter that the given Moshi supplies at construction. fromJson fills two locals
 * while it scans names, skips any other key, and builds ROData only after endObject, failing when
 * either key is absent or null.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class RODataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ROData>() {
  /**
   * selectName returns indexes in this order, so in fromJson 0 means settings and 1 means pages.
   */
  private val options: Options = Options.of("settings", "pages")

  private val rOSettingsAdapter: JsonAdapter<ROSettings> = moshi.adapter(ROSettings::class.java,
      emptySet(), "settings")

  private val listOfROPageAdapter: JsonAdapter<List<ROPage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ROPage::class.java), emptySet(),
      "pages")

  override fun toString(): String {
    return StringBuilder(28).append("GeneratedJsonAdapter(")
        .append("ROData")
        .append(')')
        .toString()
  }

  override fun fromJson(reader: JsonReader): ROData {
    var settings: ROSettings? = null
    var pages: List<ROPage>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once through unexpectedNull, which is a separate
          // error from the missing-property check below.
          settings = rOSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("settings",
              "settings", reader)
        }

        1 -> {
          pages = listOfROPageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pages", "pages",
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
    // If a key appears twice, its last value wins; an empty object {} fails on settings before
    // pages is checked.
    return ROData(
        settings = settings ?: throw Util.missingProperty("settings", "settings", reader),
        pages = pages ?: throw Util.missingProperty("pages", "pages", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: ROData?) {
    // Rejects a null value; to write null, wrap this adapter with nullSafe().
    value_ as? ROData ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("settings")
    rOSettingsAdapter.toJson(writer, value_.settings)

    writer.name("pages")
    listOfROPageAdapter.toJson(writer, value_.pages)

    writer.endObject()
  }
}
