/*
 * Reads and writes EventData as a JSON object with five nullable string fields and three nullable
 * int fields, matched by name through a fixed Options table whose indexes drive the parse loop.
 * fromJson records in a bitmask which fields appeared, then uses the plain constructor if all
 * eight did, or else a defaults-aware constructor found by reflection and cached. toJson writes
 * every field in one fixed order.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EventDataJsonAdapter(moshi: Moshi) : JsonAdapter<EventData>() {
  /**
   * Indexes 0 to 7 here are both the when-branch numbers in fromJson and the bit positions in
   * mask0, so reordering these names means changing both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("transactionId", "campaignId",
      "points", "packageId", "provider", "placement", "impressions", "clicks")

  /**
   * All five string fields share this adapter, and the three int fields share the next one; a JSON
   * null gives a Kotlin null, not an error.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "transactionId")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
      emptySet(), "points")

  @Volatile
  private var constructorRef: Constructor<EventData>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("EventData").append(')') }

  override fun fromJson(reader: JsonReader): EventData {
    var transactionId: String? = null
    var campaignId: String? = null
    var points: Int? = null
    var packageId: String? = null
    var provider: String? = null
    var placement: String? = null
    var impressions: Int? = null
    var clicks: Int? = null
    // Each bit still set marks a property absent from the JSON, so its default value is used
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          transactionId = nullableStringAdapter.fromJson(reader)
          // A field given as JSON null still clears its bit, so null is passed on rather than the
          // property's default.
          mask0 = mask0 and (0x00000001).inv()
        }
        1 -> {
          campaignId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000002).inv()
        }
        2 -> {
          points = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000004).inv()
        }
        3 -> {
          packageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000008).inv()
        }
        4 -> {
          provider = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000010).inv()
        }
        5 -> {
          placement = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000020).inv()
        }
        6 -> {
          impressions = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000040).inv()
        }
        7 -> {
          clicks = nullableIntAdapter.fromJson(reader)
          mask0 = mask0 and (0x00000080).inv()
        }
        -1 -> {
          // Keys outside the table are dropped together with their values, so extra keys never
          // fail the parse.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With bits 0 to 7 cleared and all higher bits set, mask0 is 0xFFFFFF00, which is -256,
    // meaning every field was present. With only transactionId and points present, mask0 is -1 &
    // ~1 & ~4 = -6, so the branch below runs.
    if (mask0 == -256) {
      return EventData(
          transactionId = transactionId,
          campaignId = campaignId,
          points = points,
          packageId = packageId,
          provider = provider,
          placement = placement,
          impressions = impressions,
          clicks = clicks
      )
    } else {
      // The parameters are the eight properties plus an int mask and the marker type; set bits
      // make the constructor use defaults for those arguments, and the final null fills the marker
      // slot.
      val localConstructor = this.constructorRef ?:
          EventData::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaObjectType, String::class.java, String::class.java, String::class.java,
          Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          transactionId,
          campaignId,
          points,
          packageId,
          provider,
          placement,
          impressions,
          clicks,
          mask0,
          null
      )
    }
  }

  /**
   * Writes all eight names in Options order, and whether null fields appear depends on the
   * writer's serializeNulls setting.
   */
  override fun toJson(writer: JsonWriter, value_: EventData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("transactionId")
    nullableStringAdapter.toJson(writer, value_.transactionId)
    writer.name("campaignId")
    nullableStringAdapter.toJson(writer, value_.campaignId)
    writer.name("points")
    nullableIntAdapter.toJson(writer, value_.points)
    writer.name("packageId")
    nullableStringAdapter.toJson(writer, value_.packageId)
    writer.name("provider")
    nullableStringAdapter.toJson(writer, value_.provider)
    writer.name("placement")
    nullableStringAdapter.toJson(writer, value_.placement)
    writer.name("impressions")
    nullableIntAdapter.toJson(writer, value_.impressions)
    writer.name("clicks")
    nullableIntAdapter.toJson(writer, value_.clicks)
    writer.endObject()
  }
}
