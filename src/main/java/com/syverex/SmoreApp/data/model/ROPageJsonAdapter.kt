/*
 * Reads and writes ROPage as a JSON object with one key, "viewData", whose value goes through the
 * ROView adapter that Moshi supplies.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ROPageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ROPage>() {
  private val options: Options = Options.of("viewData")

  private val nullableROViewAdapter: JsonAdapter<ROView?> = moshi.adapter(ROView::class.java,
      emptySet(), "viewData")

  override fun toString(): String {
    return StringBuilder(28).append("GeneratedJsonAdapter(")
        .append("ROPage")
        .append(')')
        .toString()
  }

  override fun fromJson(reader: JsonReader): ROPage {
    var viewData: ROView? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A missing key leaves viewData null, so {} yields ROPage(viewData = null).
        0 -> viewData = nullableROViewAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // An unknown key such as {"x":1} has its name and then its value consumed, which keeps
          // the reader aligned for the next name.
          reader.skipValue()
        }
      }
    }

    reader.endObject()
    return ROPage(
        viewData = viewData
    )
  }

  override fun toJson(writer: JsonWriter, value_: ROPage?) {
    value_ as? ROPage ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    writer.beginObject()
    writer.name("viewData")
    // The viewData key is written every time, and a null value is handed to the nullable adapter.
    nullableROViewAdapter.toJson(writer, value_.viewData)

    writer.endObject()
  }
}
