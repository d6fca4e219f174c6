/*
 * Reads and writes MintegralDataWrapper as a JSON object with five keys, using adapters that Moshi
 * supplies for each value type. fromJson walks the object once and tracks which of the two
 * defaulted Boolean flags appeared. It then picks between the direct constructor and a
 * reflectively located default-argument constructor that is remembered in constructorRef.
 * pauseTime is applied to the built object after construction, and toJson emits all five keys in a
 * fixed order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [MintegralDataWrapper].
 */
class MintegralDataWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<MintegralDataWrapper>() {
  /**
   * selectName maps a key to its index in this list, and the numbered when branches below rely on
   * that mapping; reordering here requires changing them.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters", "isLockScreen",
      "isBackup", "pauseTime")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter<AdSdk>(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter<AdParameters>(AdParameters::class.java, emptySet(), "adParameters")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isLockScreen")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java,
      emptySet(), "pauseTime")

  /**
   * Null until the first parse that needs defaults; later parses reuse the stored reference
   * instead of repeating reflection.
   */
  @Volatile
  private var constructorRef: Constructor<MintegralDataWrapper>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("MintegralDataWrapper").append(')')
  }

  override fun fromJson(reader: JsonReader): MintegralDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    // Starting at false keeps the Boolean casts from failing when a key is missing; the mask, not
    // this value, decides what the object gets.
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    var pauseTime: Long? = null
    // Bit value 4 stands for isLockScreen and bit value 8 for isBackup; a set bit means the key
    // was not seen.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          adSdk = adSdkAdapter.fromJson(reader)
          if (adSdk == null) {
            throw Util.unexpectedNull("adSdk", "adSdk", reader)
          }
        }
        1 -> {
          adParameters = adParametersAdapter.fromJson(reader)
          if (adParameters == null) {
            throw Util.unexpectedNull("adParameters", "adParameters", reader)
          }
        }
        2 -> {
          isLockScreen = booleanAdapter.fromJson(reader)
          if (isLockScreen == null) {
            throw Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          isBackup = booleanAdapter.fromJson(reader)
          if (isBackup == null) {
            throw Util.unexpectedNull("isBackup", "isBackup", reader)
          }
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          pauseTime = longAdapter.fromJson(reader)
          if (pauseTime == null) {
            throw Util.unexpectedNull("pauseTime", "pauseTime", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside the options list are dropped together with their values.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<MintegralDataWrapper>? = constructorRef
    // Equal to -13 only when both flag bits were cleared, e.g. -1 becomes -5 after isLockScreen
    // and -13 after isBackup.
    val result: MintegralDataWrapper = if (mask0 == -13) {
      // Both defaulted flags were read, so the primary constructor can be called directly.
      if (adSdk == null) {
        throw Util.missingProperty("adSdk", "adSdk", reader)
      }
      if (adParameters == null) {
        throw Util.missingProperty("adParameters", "adParameters", reader)
      }
      MintegralDataWrapper(adSdk, adParameters, isLockScreen as Boolean, isBackup as Boolean)
    } else if (localConstructor == null) {
        // Found through reflection with the extra Int mask and marker parameters; it is stored
        // before adSdk and adParameters are checked.
        val constructor = MintegralDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
            AdParameters::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
        if (adSdk == null) {
          throw Util.missingProperty("adSdk", "adSdk", reader)
        }
        if (adParameters == null) {
          throw Util.missingProperty("adParameters", "adParameters", reader)
        }
        // Parameters whose mask bit is still set receive the class defaults, so a JSON object
        // without isBackup yields isBackup false from the constructor.
        constructor.newInstance (
          adSdk,
          adParameters,
          isLockScreen as java.lang.Boolean,
          isBackup as java.lang.Boolean,
          mask0,
          null
        )
    } else {
      // don't try to find the constructor on every instance.
      if (adSdk == null) {
        throw Util.missingProperty("adSdk", "adSdk", reader)
      }
      if (adParameters == null) {
        throw Util.missingProperty("adParameters", "adParameters", reader)
      }
      localConstructor.newInstance(adSdk, adParameters, isLockScreen, isBackup, mask0, null)
    }
    // pauseTime is only overwritten when the JSON supplied it.
    result.pauseTime = pauseTime ?: result.pauseTime
    return result
  }

  /**
   * Null input throws; callers needing null output must wrap this adapter with nullSafe.
   */
  override fun toJson(writer: JsonWriter, value: MintegralDataWrapper?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("adSdk")
    adSdkAdapter.toJson(writer, value.adSdk)
    writer.name("adParameters")
    adParametersAdapter.toJson(writer, value.adParameters)
    writer.name("isLockScreen")
    booleanAdapter.toJson(writer, value.isLockScreen)
    writer.name("isBackup")
    booleanAdapter.toJson(writer, value.isBackup)
    writer.name("pauseTime")
    longAdapter.toJson(writer, value.pauseTime)
    writer.endObject()
  }
}
