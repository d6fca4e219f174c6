/*
 * Converts AdParameters to and from JSON with Moshi. fromJson matches each key by its index in
 * options and reads its value through adapters built once from the Moshi instance. It records in
 * mask0 whether the defaulted sdk_name arrived. When it did, the primary constructor is called
 * directly. Otherwise a reflective constructor that applies defaults is used, and that constructor
 * is cached in constructorRef. toJson writes the same five keys that fromJson reads.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.models.Parameters
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdParametersJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdParameters>() {
  /**
   * The position of each name here is the index selectName returns, so reordering this list means
   * renumbering the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("placement", "uuid", "priority",
      "params", "sdk_name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "placement")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "priority")

  private val parametersAdapter: JsonAdapter<Parameters> = moshi.adapter(Parameters::class.java,
      emptySet(), "params")

  /**
   * Obtained the same way as stringAdapter; the difference lies in fromJson, which keeps a JSON
   * null for sdk_name instead of throwing.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sdkName")

  @Volatile
  private var constructorRef: Constructor<AdParameters>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AdParameters").append(')') }

  override fun fromJson(reader: JsonReader): AdParameters {
    var placement: String? = null
    var uuid: String? = null
    var priority: Int? = null
    var params: Parameters? = null
    var sdkName: String? = null
    // All bits start set; a set bit tells the defaults constructor to use the declared default,
    // and only bit 4 (sdkName, the fifth parameter) is ever cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails here with unexpectedNull; a key that is absent
        // altogether is caught after the loop by missingProperty.
        0 -> placement = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("placement",
            "placement", reader)
        1 -> uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
            reader)
        2 -> priority = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("priority",
            "priority", reader)
        3 -> params = parametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("params",
            "params", reader)
        4 -> {
          // and -17 equals and ~(1 shl 4), clearing only the sdkName bit, even when the value read
          // is null.
          sdkName = nullableStringAdapter.fromJson(reader)
          // $mask ush= (1 shl 4).inv()
          mask0 = mask0 and -17
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -17 means sdk_name was present, so every argument is known. For
    // {"placement":"a","uuid":"b","priority":1,"params":{...}}, mask0 stays -1 and the else branch
    // lets the default null apply.
    if (mask0 == -17) {
      return AdParameters(
        placement = placement ?: throw Util.missingProperty("placement", "placement", reader),
        uuid = uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
        priority = priority ?: throw Util.missingProperty("priority", "priority", reader),
        params = params ?: throw Util.missingProperty("params", "params", reader),
        sdkName = sdkName
      )
    } else {
      // The constructor looked up takes the five properties, then the int mask, then the marker
      // type; the trailing null passed below fills that marker slot.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdParameters> = this.constructorRef ?:
          AdParameters::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Parameters::class.java, String::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          placement ?: throw Util.missingProperty("placement", "placement", reader),
          uuid ?: throw Util.missingProperty("uuid", "uuid", reader),
          priority ?: throw Util.missingProperty("priority", "priority", reader),
          params ?: throw Util.missingProperty("params", "params", reader),
          sdkName,
          mask0,
          null
      )
    }
  }

  /**
   * Throws on a null value instead of writing JSON null; callers needing that must wrap the
   * adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: AdParameters?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("placement")
    stringAdapter.toJson(writer, value_.placement)
    writer.name("uuid")
    stringAdapter.toJson(writer, value_.uuid)
    writer.name("priority")
    intAdapter.toJson(writer, value_.priority)
    writer.name("params")
    parametersAdapter.toJson(writer, value_.params)
    writer.name("sdk_name")
    nullableStringAdapter.toJson(writer, value_.sdkName)
    writer.endObject()
  }
}
