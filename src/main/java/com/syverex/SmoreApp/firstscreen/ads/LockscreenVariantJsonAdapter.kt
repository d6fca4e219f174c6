/*
 * Converts LockscreenVariant to and from JSON with Moshi, reading the keys id and ads and skipping
 * any others. fromJson records which keys were seen in a bit mask. When both are present it calls
 * the constructor directly, and otherwise it calls the defaults constructor through reflection so
 * missing fields take their declared defaults. toJson always writes both fields.
 */
package com.syverex.SmoreApp.firstscreen.ads

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class LockscreenVariantJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LockscreenVariant>() {
  private val options: JsonReader.Options = JsonReader.Options.of("id", "ads")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

  private val arrayOfAdVariantItemAdapter: JsonAdapter<Array<AdVariantItem>> =
      moshi.adapter(Types.arrayOf(AdVariantItem::class.java), emptySet(), "ads")

  @Volatile
  private var constructorRef: Constructor<LockscreenVariant>? = null

  override fun toString(): String = "GeneratedJsonAdapter(LockscreenVariant)"

  override fun fromJson(reader: JsonReader): LockscreenVariant {
    var id: String? = null
    var ads: Array<AdVariantItem>? = null
    // Starts with every bit set. Bit 0 is cleared when id is read, and bit 1 when ads is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws instead of falling back to the default.
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          ads = arrayOfAdVariantItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ads",
              "ads", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both bits were cleared, so id and ads are both non-null here.
    return if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      LockscreenVariant(
          id = id!!,
          ads = ads!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor (defers default parameter values)
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<LockscreenVariant> =
          this.constructorRef ?: LockscreenVariant::class.java.getDeclaredConstructor(String::class.java,
          Array<AdVariantItem>::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask tells the defaults constructor which arguments to replace. For input {"id":"a"},
      // mask0 is 0xfffffffe with bit 1 still set, so ads becomes emptyArray() while id stays "a".
      val result: LockscreenVariant = localConstructor.newInstance(
          id,
          ads,
          mask0,
          null
      )
      result
    }
  }

  override fun toJson(writer: JsonWriter, value: LockscreenVariant?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("ads")
    arrayOfAdVariantItemAdapter.toJson(writer, value.ads)
    writer.endObject()
  }
}
