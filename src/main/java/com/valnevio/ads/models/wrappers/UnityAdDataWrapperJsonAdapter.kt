/*
 * Reads and writes UnityAdDataWrapper as a JSON object of five keys. fromJson gathers values into
 * locals and a defaults bitmask, then constructs the instance and sets pauseTime afterwards.
 * toJson emits every key, pauseTime included, in the order options lists them.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UnityAdDataWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UnityAdDataWrapper>() {
  /**
   * Positions here are the indices selectName returns, which the when branches in fromJson match
   * on.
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
   * Reflective constructor, looked up only when a boolean key is absent and then cached for later
   * parses.
   */
  @Volatile
  private var constructorRef: Constructor<UnityAdDataWrapper>? = null

  /**
   * 40 is the exact length of the resulting string.
   */
  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("UnityAdDataWrapper").append(')') }

  public override fun fromJson(reader: JsonReader): UnityAdDataWrapper {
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
          // Unrecognized keys and their values are discarded.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit null throws a JsonDataException naming the key, rather than leaving the
          // field empty.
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
          // Clears bit 2; bit 3 below belongs to isBackup, and no other bit is ever changed.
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
    // Reading both booleans leaves mask at 0xfffffff3, so the ordinary constructor suffices; if
    // neither was read, mask stays -1 and the reflective branch runs.
    val result = if (mask == 0xfffffff3.toInt()) {
      UnityAdDataWrapper(
        adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
        adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
            reader),
        isLockScreen = isLockScreen!!,
        isBackup = isBackup!!
      )
    } else {
      // The extra Int and DefaultConstructorMarker parameters select Kotlin's default-argument
      // constructor, which replaces any argument whose mask bit is still set with its declared
      // default.
      val localConstructor: Constructor<UnityAdDataWrapper>? = this.constructorRef
          ?: UnityAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
              AdParameters::class.java, Boolean::class.javaPrimitiveType,
              Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // adUnit is computed inside the constructor, so a null ad_unit fails here in either branch.
      localConstructor!!.newInstance(
          adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader),
          isLockScreen,
          isBackup,
          mask,
          null
      )
    }
    // Applied after construction because pauseTime is not a constructor parameter; an absent key
    // leaves the instance's own value.
    result.pauseTime = pauseTime ?: result.pauseTime
    return result
  }

  public override fun toJson(writer: JsonWriter, value_: UnityAdDataWrapper?) {
    // Throws instead of writing null; nullSafe() covers nullable values.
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
