/*
 * Converts OutBrainAdDataWrapper objects to and from JSON objects with five keys. Each value goes
 * through an adapter taken from the supplied Moshi instance at construction. fromJson gathers
 * values into locals and records in a bitmask which of the two defaultable booleans appeared. It
 * then builds the object either with the plain constructor or with a constructor found by
 * reflection that fills in defaults. pauseTime is not a constructor argument and is assigned
 * afterwards, while toJson writes all five keys in a fixed order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OutBrainAdDataWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OutBrainAdDataWrapper>() {
  /**
   * The order of these names fixes the indices that selectName returns and the when branches in
   * fromJson match, so reordering them means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
      "isLockScreen", "isBackup", "pauseTime")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> =
      moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

  /**
   * Reused for both isLockScreen and isBackup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isLockScreen")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "pauseTime")

  @Volatile
  private var constructorRef: Constructor<OutBrainAdDataWrapper>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("OutBrainAdDataWrapper").append(')')
    }

  override fun fromJson(reader: JsonReader): OutBrainAdDataWrapper {
    var pauseTime: Long? = null
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    // Starts with every bit set; a set bit at a constructor parameter's position tells the
    // defaults constructor to ignore the passed value and use the declared default instead.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk", "adSdk",
              reader)
        }
        1 -> {
          adParameters = adParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adParameters", "adParameters", reader)
        }
        2 -> {
          isLockScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
          // Clears bit 2 (value 4), the position of isLockScreen among the constructor parameters,
          // marking it as supplied.
          mask = mask and 0xfffffffb.toInt()
          }
        3 -> {
          isBackup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBackup", "isBackup", reader)
          // Clears bit 3 (value 8), the position of isBackup.
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          pauseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pauseTime", "pauseTime", reader)
        }
      }
    }
    reader.endObject()
    // Equals 0xfffffff3 only when bits 2 and 3 were both cleared, meaning both booleans were
    // present. For example, input with only isLockScreen leaves mask at 0xfffffffb, so the else
    // branch runs and isBackup takes its default.
    return if (mask == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      val localadSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader)
      val localadParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader)
      OutBrainAdDataWrapper(
        adSdk = localadSdk,
        adParameters = localadParameters,
        isLockScreen = isLockScreen!!,
        isBackup = isBackup!!
      ).apply {
        // A missing pauseTime key keeps whatever value the new object already holds; an explicit
        // null was rejected while reading.
        this.pauseTime = pauseTime ?: this.pauseTime
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor so missing values get their defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<OutBrainAdDataWrapper> = this.constructorRef ?:
          OutBrainAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
          AdParameters::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // A missing adSdk or adParameters key throws here, after the constructor lookup; an explicit
      // JSON null for any key was already rejected in the read loop.
      val localadSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader)
      val localadParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader)
      localConstructor.newInstance(
        localadSdk,
        localadParameters,
        isLockScreen,
        isBackup,
        mask,
        null
      ).apply {
        this.pauseTime = pauseTime ?: this.pauseTime
      }
    }
  }

  override fun toJson(writer: JsonWriter, value: OutBrainAdDataWrapper?) {
    // Null cannot be written directly; wrapping this adapter with nullSafe() handles null before
    // it reaches this method.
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
