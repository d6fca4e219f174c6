/*
 * Converts MetaAdDataWrapper objects to and from JSON objects with the keys adSdk, adParameters,
 * isLockScreen, isBackup and pauseTime, handing each value to an adapter obtained from Moshi.
 * fromJson accepts fields in any order and records in a bit mask which defaulted flags were
 * present. It then builds the object through the plain constructor or through a default-argument
 * constructor found by reflection and cached in constructorRef. pauseTime is not a constructor
 * argument and is set afterwards.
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
 * JsonAdapter for [MetaAdDataWrapper].
 */
class MetaAdDataWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<MetaAdDataWrapper>() {
  /**
   * Each name's position is the index selectName returns, so the when branches in fromJson depend
   * on this order; unknown names give -1.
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
   * Holds the default-argument constructor after its first lookup; volatile so a reference stored
   * by one thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<MetaAdDataWrapper>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MetaAdDataWrapper").append(')')
  }

  override fun fromJson(reader: JsonReader): MetaAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    // Flags start at false so the later casts succeed even when a key is absent; the mask then
    // makes the constructor use its own default.
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    var pauseTime: Long? = null
    // All bits set at the start; clearing bit value 4 marks isLockScreen as read and bit value 8
    // marks isBackup as read.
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
          // Unrecognized keys and their values are skipped, so extra fields do not fail the parse.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val localConstructor: Constructor<MetaAdDataWrapper>? = constructorRef
    // -13 is -1 with bits 4 and 8 cleared, meaning both flags were read; with only isLockScreen
    // read the mask is -5 and a later branch runs.
    val result: MetaAdDataWrapper = if (mask0 == -13) {
      // Both defaulted flags were read, so the primary constructor can be called directly.
      if (adSdk == null) {
        throw Util.missingProperty("adSdk", "adSdk", reader)
      }
      if (adParameters == null) {
        throw Util.missingProperty("adParameters", "adParameters", reader)
      }
      MetaAdDataWrapper(adSdk, adParameters, isLockScreen as Boolean, isBackup as Boolean)
    } else if (localConstructor == null) {
        // The lookup happens before the required-field checks, so the constructor is cached even
        // when this parse then throws for a missing adSdk or adParameters.
        val constructor = MetaAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
            AdParameters::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructor
        if (adSdk == null) {
          throw Util.missingProperty("adSdk", "adSdk", reader)
        }
        if (adParameters == null) {
          throw Util.missingProperty("adParameters", "adParameters", reader)
        }
        // In the Kotlin default-argument constructor, each mask bit still set makes the matching
        // parameter take its declared default; the trailing null fills the marker parameter.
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
    // A missing pauseTime keeps the value the object received at construction.
    result.pauseTime = pauseTime ?: result.pauseTime
    return result
  }

  override fun toJson(writer: JsonWriter, value: MetaAdDataWrapper?) {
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
