/*
 * Converts TaboolaAdDataWrapper to and from a JSON object with keys adSdk, adParameters,
 * isLockScreen, isBackup and pauseTime. fromJson reads known values into locals and records in a
 * bitmask which defaulted booleans appeared. It then builds the instance directly or through a
 * cached reflective constructor, and assigns pauseTime last. toJson writes all five keys, so its
 * output parses back to the same field values.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class TaboolaAdDataWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TaboolaAdDataWrapper>() {
  /**
   * selectName returns an index into this list, so the cases 0 to 4 in fromJson depend on this
   * exact order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
      "isLockScreen", "isBackup", "pauseTime")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "isLockScreen")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "pauseTime")

  /**
   * Filled on the first parse that lacks a boolean key and reused afterwards; a race between
   * threads only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TaboolaAdDataWrapper>? = null

  /**
   * Capacity 42 is the exact length of the built string, so the builder never grows.
   */
  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("TaboolaAdDataWrapper").append(')') }

  public override fun fromJson(reader: JsonReader): TaboolaAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    var pauseTime: Long? = null
    reader.beginObject()
    // Each cleared bit marks a defaulted constructor parameter that was present in the JSON
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their value instead of failing the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any known key throws; only an absent key is tolerated.
          adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk", "adSdk",
              reader)
        }
        1 -> {
          adParameters = adParametersAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("adParameters", "adParameters", reader)
        }
        2 -> {
          isLockScreen = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
          // Clears bit 2, matching isLockScreen's position among the constructor parameters.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          isBackup = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("isBackup", "isBackup", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> pauseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pauseTime",
            "pauseTime", reader)
      }
    }
    reader.endObject()
    // True only when bits 2 and 3 are both cleared; with only isBackup present, mask is 0xfffffff7
    // and the reflective branch runs.
    val result = if (mask == 0xfffffff3.toInt()) {
      TaboolaAdDataWrapper(
        adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
        adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
            reader),
        isLockScreen = isLockScreen!!,
        isBackup = isBackup!!
      )
    } else {
      // Kotlin's default-argument constructor takes the mask: each still-set bit makes it use the
      // declared default, so an absent isLockScreen gets its default, not the local false.
      val localConstructor: Constructor<TaboolaAdDataWrapper>? = this.constructorRef
          ?: TaboolaAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
              AdParameters::class.java, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor!!.newInstance(
          adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader),
          isLockScreen,
          isBackup,
          mask,
          null
      )
    }
    // pauseTime is not a constructor argument; when the key is absent the instance keeps its own
    // value.
    result.pauseTime = pauseTime ?: result.pauseTime
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: TaboolaAdDataWrapper?) {
    // Rejects null rather than writing JSON null; nullSafe() handles nullable values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adSdk")
    adSdkAdapter.toJson(writer, value_.adSdk)
    writer.name("adParameters")
    adParametersAdapter.toJson(writer, value_.adParameters)
    writer.name("isLockScreen")
    booleanAdapter.toJson(writer, value_.isLockScreen)
    writer.name("isBackup")
    booleanAdapter.toJson(writer, value_.isBackup)
    writer.name("pauseTime")
    longAdapter.toJson(writer, value_.pauseTime)
    writer.endObject()
  }
}
