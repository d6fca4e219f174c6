/*
 * Converts Config to and from JSON objects with Moshi, using per-field adapters built once in the
 * constructor. fromJson reads keys in any order into locals and records in a bit mask which
 * defaulted fields appeared. It then either calls the Config constructor directly or, when some
 * were absent, calls a defaults constructor found by reflection, which takes Config's declared
 * defaults for them. toJson writes all six fields in a fixed order.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ConfigJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Config>() {
  /**
   * selectName returns a key's index in this list, so the branch numbers in fromJson depend on
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("clientId", "affiliateId",
      "userUuid", "hasUserConsent", "ageRestricted", "doNotSell")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "clientId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "userUuid")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasUserConsent")

  /**
   * Looked up on the first fromJson call that lacks a defaulted key, then reused; volatile so
   * other threads see the stored value.
   */
  @Volatile
  private var constructorRef: Constructor<Config>? = null

  public override fun toString(): String = buildString(28) {
      append("GeneratedJsonAdapter(").append("Config").append(')') }

  @Suppress("UNCHECKED_CAST")
  public override fun fromJson(reader: JsonReader): Config {
    var clientId: String? = null
    var affiliateId: String? = null
    var userUuid: String? = null
    // These false values are only placeholders: if a key is absent its mask bit stays set and
    // Config's own default, such as true for hasUserConsent, is used instead.
    var hasUserConsent: Boolean? = false
    var ageRestricted: Boolean? = false
    var doNotSell: Boolean? = false
    // All bits start set; reading userUuid, hasUserConsent, ageRestricted or doNotSell clears bit
    // 2, 3, 4 or 5 to mark that argument as supplied.
    var mask0 = -1
    reader.beginObject()
    // If a key repeats, the later value overwrites the earlier one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null for a required string fails here; a missing key is only caught after
          // endObject.
          clientId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("clientId",
              "clientId", reader)
        }
        1 -> {
          affiliateId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("affiliateId",
              "affiliateId", reader)
        }
        2 -> {
          userUuid = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          hasUserConsent = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "hasUserConsent", "hasUserConsent", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
          ageRestricted = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "ageRestricted", "ageRestricted", reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
          doNotSell = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("doNotSell",
              "doNotSell", reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xffffffc3 has exactly bits 2 to 5 clear, so this holds only when all four defaulted keys
    // were read; bits 0 and 1 stay set, but clientId and affiliateId have no defaults.
    if (mask0 == 0xffffffc3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return Config(
          clientId = clientId ?: throw Util.missingProperty("clientId", "clientId",
              reader),
          affiliateId = affiliateId ?: throw Util.missingProperty("affiliateId", "affiliateId",
              reader),
          userUuid = userUuid,
          hasUserConsent = hasUserConsent!!,
          ageRestricted = ageRestricted!!,
          doNotSell = doNotSell!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor, omitting DefaultConstructorMarker
      @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
      val localConstructor: Constructor<Config> = this.constructorRef ?:
          Config::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it
            }
      // The mask tells this constructor which arguments to replace with defaults, and the trailing
      // null fills the marker parameter. For example, JSON with only clientId, affiliateId and
      // doNotSell leaves the mask at 0xffffffdf, so userUuid becomes null, hasUserConsent true and
      // ageRestricted false.
      return localConstructor.newInstance(
      clientId ?: throw Util.missingProperty("clientId", "clientId", reader),
      affiliateId ?: throw Util.missingProperty("affiliateId", "affiliateId", reader),
      userUuid,
      hasUserConsent,
      ageRestricted,
      doNotSell,
      mask0,
      null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: Config?) {
    // A null Config is rejected instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientId")
    stringAdapter.toJson(writer, value_.clientId)
    writer.name("affiliateId")
    stringAdapter.toJson(writer, value_.affiliateId)
    writer.name("userUuid")
    nullableStringAdapter.toJson(writer, value_.userUuid)
    writer.name("hasUserConsent")
    booleanAdapter.toJson(writer, value_.hasUserConsent)
    writer.name("ageRestricted")
    booleanAdapter.toJson(writer, value_.ageRestricted)
    writer.name("doNotSell")
    booleanAdapter.toJson(writer, value_.doNotSell)
    writer.endObject()
  }
}
