/*
 * Converts UrlAdDataWrapper objects to and from JSON objects with the keys adSdk, adParameters,
 * isLockScreen, isBackup and pauseTime, passing each value to a Moshi adapter that is built once
 * in the constructor. fromJson reads the keys in any order into local variables and uses an int
 * mask to record which defaulted constructor arguments were seen. It then builds the object
 * through either the plain constructor or a reflected default-argument constructor, and assigns
 * pauseTime as a property last. toJson writes all five keys back in a fixed order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UrlAdDataWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UrlAdDataWrapper>() {
    /**
     * The order of keys here fixes the indexes that selectName returns, so the when branches 0 to
     * 4 must follow the same order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
        "isLockScreen", "isBackup", "pauseTime")

    private val adSdkAdapter: JsonAdapter<AdSdk> =
        moshi.adapter<AdSdk>(AdSdk::class.java, emptySet(), "adSdk")

    private val adParametersAdapter: JsonAdapter<AdParameters> =
        moshi.adapter<AdParameters>(AdParameters::class.java, emptySet(), "adParameters")

    /**
     * This adapter is shared by both boolean keys, even though it was requested under the
     * isLockScreen field name.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isLockScreen")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "pauseTime")

    /**
     * Looked up lazily on the first input that lacks one of the boolean keys, then reused; it is
     * volatile so other threads see the stored reference.
     */
    @Volatile
    private var constructorRef: Constructor<UrlAdDataWrapper>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("UrlAdDataWrapper").append(')') }

    override fun fromJson(reader: JsonReader): UrlAdDataWrapper {
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        var isLockScreen: Boolean = false
        var isBackup: Boolean = false
        var pauseTime: Long? = null
        // Starts with every bit set. Bit 2 is cleared once isLockScreen is read and bit 3 once
        // isBackup is read, so a bit that stays set tells the constructor to use that parameter's
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for any of these keys fails at once instead of being
                    // treated as an absent key.
                    adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk",
                        "adSdk", reader)
                }
                1 -> {
                    adParameters = adParametersAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("adParameters", "adParameters", reader)
                }
                2 -> {
                    isLockScreen = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isLockScreen", "isLockScreen", reader)

                    // $mask = $mask and (1 shl 2).inv()
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    isBackup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isBackup",
                        "isBackup", reader)

                    // $mask = $mask and (1 shl 3).inv()
                    mask0 = mask0 and 0xFFFFFFF7.toInt()
                }
                4 -> {
                    pauseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pauseTime",
                        "pauseTime", reader)

                }
            }
        }
        reader.endObject()
        @Suppress("LocalVariableName")
        var _result: UrlAdDataWrapper
        // -13 is -1 with bits 2 and 3 cleared, which means both booleans were present and the
        // normal constructor can take every argument directly.
        if (mask0 == -13) {
            _result = UrlAdDataWrapper(adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                adParameters ?: throw
                Util.missingProperty("adParameters", "adParameters", reader),
                isLockScreen = isLockScreen, isBackup = isBackup)
        } else {
            // Otherwise the Kotlin default-argument constructor is called with the mask and a null
            // marker. For example, if only isBackup was read, mask0 is -9, bit 2 is still set, and
            // isLockScreen takes its declared default.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<UrlAdDataWrapper> = this.constructorRef ?: UrlAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java, AdParameters::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // adSdk and adParameters have no defaults, so if either is missing this throws
            // whatever the mask holds.
            _result = localConstructor.newInstance(adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader), isLockScreen, isBackup, mask0, null)
        }
        // pauseTime is not a constructor parameter, so it is assigned afterwards and only when the
        // key was present; otherwise the object keeps its own initial value.
        pauseTime?.let {
            _result.pauseTime = it
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value: UrlAdDataWrapper?) {
        if (value == null) {
            throw NullPointerException("value_" +
                    " was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key, pauseTime included, is written on each call, in the same order as the options
        // list.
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
