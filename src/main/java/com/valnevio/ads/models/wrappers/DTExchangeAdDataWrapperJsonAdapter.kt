/*
 * Converts DTExchangeAdDataWrapper to and from JSON objects with Moshi, passing each field to the
 * Moshi adapter for its type. fromJson accepts fields in any order and records in a bit mask which
 * of the two defaulted flags appeared. It then calls the constructor directly or through the
 * reflective defaulting constructor, which it caches. pauseTime is not a constructor argument, so
 * both paths assign it afterwards. toJson writes all five fields in a fixed order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DTExchangeAdDataWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DTExchangeAdDataWrapper>() {
  /**
   * The capacity of 45 is the exact result length: 21 characters of prefix, 23 of class name and
   * one closing parenthesis.
   */
  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("DTExchangeAdDataWrapper").append(')') }

  /**
   * selectName returns the position of a name in this list, so this order must match the branch
   * numbers in fromJson.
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
   * Filled on first use of the defaulting constructor; if two threads look it up at once, either
   * result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<DTExchangeAdDataWrapper>? = null

  public override fun fromJson(reader: JsonReader): DTExchangeAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    var pauseTime: Long? = null
    // Every bit starts set; reading isLockScreen clears bit 2 and reading isBackup clears bit 3.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names are skipped together with their values, so extra JSON fields are
          // ignored.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit null fails here, while an absent adSdk or adParameters fails only after the
        // loop, through missingProperty.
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
    // 0xfffffff3 means bits 2 and 3 were both cleared. JSON with isLockScreen but no isBackup
    // leaves 0xfffffffb, so it takes the reflective path, and the still-set bit 3 gives isBackup
    // its default.
    if (mask0 == 0xfffffff3.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return DTExchangeAdDataWrapper(
          adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
              reader),
          isLockScreen = isLockScreen!!,
          isBackup = isBackup!!
      ).apply {
        // Keeps the instance's own pauseTime when the JSON had none.
        this.pauseTime = pauseTime ?: this.pauseTime
      }
    } else {
      val localConstructor: Constructor<DTExchangeAdDataWrapper> = this.constructorRef ?:
          DTExchangeAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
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

  public override fun toJson(writer: JsonWriter, value_: DTExchangeAdDataWrapper?) {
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
