/*
 * Reads and writes PubmaticAdDataWrapper as a JSON object with the keys adSdk, adParameters,
 * isLockScreen, isBackup and pauseTime, using value adapters obtained from Moshi. While reading,
 * it keeps a bitmask of which of the two booleans were present. That mask decides between calling
 * the constructor directly and calling a reflectively looked-up constructor that applies defaults.
 * pauseTime is set on the finished object rather than passed in. Construction also evaluates the
 * wrapper's parameter lookups, so bad params fail here.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PubmaticAdDataWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PubmaticAdDataWrapper>() {
  /**
   * Index positions here must match the numbered when branches in fromJson.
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

  @Volatile
  private var constructorRef: Constructor<PubmaticAdDataWrapper>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("PubmaticAdDataWrapper").append(')')
    }

  override fun fromJson(reader: JsonReader): PubmaticAdDataWrapper {
    var pauseTime: Long? = null
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    // All bits start set, meaning use the default; reading a boolean clears the bit at its
    // constructor parameter index.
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
          // isLockScreen is constructor parameter index 2, so clearing value 4 marks it as
          // supplied.
          mask = mask and 0xfffffffb.toInt()
          }
        3 -> {
          isBackup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBackup", "isBackup", reader)
          // isBackup is index 3, so clearing value 8 marks it as supplied.
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          pauseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pauseTime", "pauseTime", reader)
        }
      }
    }
    reader.endObject()
    // Example: with both booleans read, -1 and 0xfffffffb and 0xfffffff7 gives 0xfffffff3 and the
    // direct constructor is used. With neither read, mask stays -1 and both take their defaults.
    return if (mask == 0xfffffff3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      val localadSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader)
      val localadParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader)
      PubmaticAdDataWrapper(
        adSdk = localadSdk,
        adParameters = localadParameters,
        isLockScreen = isLockScreen!!,
        isBackup = isBackup!!
      ).apply {
        // Only overrides pauseTime when the key was present in the input.
        this.pauseTime = pauseTime ?: this.pauseTime
      }
    } else {
      // Reflectively invoke the synthetic defaults constructor so missing values get their defaults.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PubmaticAdDataWrapper> = this.constructorRef ?:
          PubmaticAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
          AdParameters::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
          }
      // Absence of adSdk or adParameters is detected only after the loop, so an otherwise valid
      // object missing either one fails here.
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

  override fun toJson(writer: JsonWriter, value: PubmaticAdDataWrapper?) {
    // Throws on null; callers needing null output should use nullSafe().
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
