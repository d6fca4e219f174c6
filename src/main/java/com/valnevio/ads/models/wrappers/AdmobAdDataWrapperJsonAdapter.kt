/*
 * Converts AdmobAdDataWrapper to and from JSON with Moshi. It covers the four constructor
 * parameters plus pauseTime, a property the constructor does not take, which is assigned after the
 * object is built. fromJson matches keys by their index in options and reads values through
 * adapters built once from the Moshi instance. It records in mask0 which of the two defaulted
 * Boolean parameters arrived. If both arrived, it calls the constructor directly. Otherwise it
 * uses the reflective defaults constructor cached in constructorRef. toJson writes the same five
 * keys.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdmobAdDataWrapperJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<AdmobAdDataWrapper>() {
  /**
   * Index order here must match the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
      "isLockScreen", "isBackup", "pauseTime")

  private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
      "adSdk")

  private val adParametersAdapter: JsonAdapter<AdParameters> = moshi.adapter(AdParameters::class.java,
      emptySet(), "adParameters")

  /**
   * Shared by isLockScreen and isBackup.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "isLockScreen")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "pauseTime")

  @Volatile
  private var constructorRef: Constructor<AdmobAdDataWrapper>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AdmobAdDataWrapper").append(')') }

  override fun fromJson(reader: JsonReader): AdmobAdDataWrapper {
    var adSdk: AdSdk? = null
    var adParameters: AdParameters? = null
    // Starting at false, the constructor default, means the !! below cannot fail; in the else
    // branch, a flag whose mask bit is still set is ignored and the default used.
    var isLockScreen: Boolean? = false
    var isBackup: Boolean? = false
    var pauseTime: Long? = null
    // Bit 2 tracks isLockScreen and bit 3 isBackup, the third and fourth constructor parameters;
    // no other bit is cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk", "adSdk",
            reader)
        1 -> adParameters = adParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adParameters", "adParameters",
            reader)
        2 -> {
          // After reading, and -5 (~(1 shl 2)) marks isLockScreen as supplied.
          isLockScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
          // $mask ush= (1 shl 2).inv()
          mask0 = mask0 and -5
        }
        3 -> {
          // After reading, and -9 (~(1 shl 3)) marks isBackup as supplied.
          isBackup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBackup", "isBackup", reader)
          // $mask ush= (1 shl 3).inv()
          mask0 = mask0 and -9
        }
        // pauseTime has no mask bit because it is not a constructor parameter; it is applied after
        // construction.
        4 -> pauseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pauseTime", "pauseTime", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -13 is -1 with bits 2 and 3 cleared, meaning both flags were read. JSON with only isBackup
    // gives mask0 = -9 and takes the else branch.
    return if (mask0 == -13) {
      AdmobAdDataWrapper(
        adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
        adParameters = adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
            reader),
        isLockScreen = isLockScreen!!,
        isBackup = isBackup!!
      ).apply {
        // If pauseTime was absent, the object keeps the value it already holds after construction.
        this.pauseTime = pauseTime ?: this.pauseTime
      }
    } else {
      // The constructor looked up takes AdSdk, AdParameters, two booleans, the int mask and the
      // marker type; the trailing null below fills the marker slot.
      val localConstructor: Constructor<AdmobAdDataWrapper> = this.constructorRef ?:
          AdmobAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
          AdParameters::class.java, Boolean::class.java, Boolean::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      val localInstance = localConstructor.newInstance(
          adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
          adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader),
          isLockScreen,
          isBackup,
          mask0,
          null)
      localInstance.pauseTime = pauseTime ?: localInstance.pauseTime
      localInstance
    }
  }

  /**
   * A null value throws rather than producing JSON null; use nullSafe() to allow it.
   */
  override fun toJson(writer: JsonWriter, value_: AdmobAdDataWrapper?) {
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
