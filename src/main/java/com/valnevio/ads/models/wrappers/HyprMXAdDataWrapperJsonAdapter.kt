/*
 * Reads and writes HyprMXAdDataWrapper as a JSON object through Moshi, handing each field to the
 * Moshi adapter for its type. While reading, a bit mask tracks whether isLockScreen and isBackup
 * were present. A complete set takes the direct constructor; otherwise the reflective defaulting
 * constructor, cached after its first lookup, fills the missing flags. pauseTime lies outside the
 * constructor and is set on the instance afterwards. toJson always emits all five fields.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class HyprMXAdDataWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HyprMXAdDataWrapper>() {
  /**
   * 41 is the exact result length: 21 characters of prefix, 19 of class name and one parenthesis.
   */
  public override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("HyprMXAdDataWrapper").append(')') }

  /**
   * The indices of these names are the branch numbers in fromJson, so both must change together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
      "isLockScreen", "isBackup", "pauseTime")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isLockScreen")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "pauseTime")

  /**
   * The lookup on the first reflective call is stored here and reused by later calls.
   */
  @Volatile
  private var constructorRef: Constructor<HyprMXAdDataWrapper>? = null

  public override fun fromJson(reader: JsonReader): HyprMXAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    var pauseTime: Long? = null
    // All bits start set; bit 2 is cleared for isLockScreen and bit 3 for isBackup once each is
    // read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // A name outside the list is dropped along with its value.
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null fails here, while an absent field fails only after the loop, through
        // missingProperty.
        0 -> adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk", "adSdk",
            reader)
        1 -> adParameters = adParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "adParameters", "adParameters", reader)
        2 -> {
          isLockScreen = booleanAdapter.fromJson(reader)
          if (isLockScreen == null) {
            throw Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          isBackup = booleanAdapter.fromJson(reader)
          if (isBackup == null) {
            throw Util.unexpectedNull("isBackup", "isBackup", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> pauseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pauseTime",
            "pauseTime", reader)
        else -> {
        }
      }
    }
    reader.endObject()
    // Equal only when both bits 2 and 3 are cleared. JSON holding only isBackup gives 0xfffffffb &
    // 0xfffffff7 with bit 2 still set: the mask is 0xfffffff7, so the reflective constructor uses
    // the default for isLockScreen.
    if (mask0 == 0xfffffff3.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return HyprMXAdDataWrapper(
          adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
              reader),
          isLockScreen = isLockScreen!!,
          isBackup = isBackup!!
      ).apply {
        // Without pauseTime in the JSON, the instance keeps its own value.
        this.pauseTime = pauseTime ?: this.pauseTime
      }
    } else {
      // The defaulting constructor takes the normal arguments plus the mask and a marker
      // parameter, which is passed as null below.
      val localConstructor: Constructor<HyprMXAdDataWrapper> = this.constructorRef ?:
          HyprMXAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
          AdParameters::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      return localConstructor.newInstance(
          adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader),
          isLockScreen,
          isBackup,
          mask0,
          null
      ).apply {
        this.pauseTime = pauseTime ?: this.pauseTime
      }
    }
  }

  public override fun toJson(writer: JsonWriter, value_: HyprMXAdDataWrapper?) {
    // Rejects null; nullable values need the adapter wrapped with nullSafe().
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
