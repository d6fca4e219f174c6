/*
 * Reads and writes VerveAdDataWrapper as a JSON object with the keys adSdk, adParameters,
 * isLockScreen, isBackup and pauseTime, with each value handled by a Moshi adapter fetched once at
 * construction. fromJson collects the values, records in a bit mask which of the two defaulted
 * booleans appeared, and picks either the direct constructor or a cached reflective
 * default-argument constructor. pauseTime is set on the finished object after construction. toJson
 * emits all five keys in one fixed order.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VerveAdDataWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VerveAdDataWrapper>() {
    /**
     * selectName returns the position of a key in this list, and the when branches 0 to 4 in
     * fromJson rely on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
        "isLockScreen", "isBackup", "pauseTime")

    private val adSdkAdapter: JsonAdapter<AdSdk> =
        moshi.adapter<AdSdk>(AdSdk::class.java, emptySet(), "adSdk")

    private val adParametersAdapter: JsonAdapter<AdParameters> =
        moshi.adapter<AdParameters>(AdParameters::class.java, emptySet(), "adParameters")

    /**
     * Serves both isLockScreen and isBackup, although it was requested under the isLockScreen
     * field name.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter<Boolean>(Boolean::class.java, emptySet(), "isLockScreen")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, emptySet(), "pauseTime")

    /**
     * Resolved only when some input omits a boolean key, then kept for later calls; it is volatile
     * so a reference stored by one thread is seen by the others.
     */
    @Volatile
    private var constructorRef: Constructor<VerveAdDataWrapper>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("VerveAdDataWrapper").append(')') }

    override fun fromJson(reader: JsonReader): VerveAdDataWrapper {
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        var isLockScreen: Boolean = false
        var isBackup: Boolean = false
        var pauseTime: Long? = null
        // All bits start set. Reading isLockScreen clears bit 2 and reading isBackup clears bit 3,
        // and any bit still set later selects the declared default for that parameter.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present key with a null value throws immediately, unlike a missing key,
                    // which is only reported after the object has been read.
                    adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk",
                        "adSdk", reader)
                }
                1 -> {
                    adParameters = adParametersAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("adParameters", "adParameters", reader)
                }
                2 -> {
                    isLockScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isLockScreen",
                        "isLockScreen", reader)

                    // $mask = $mask and (1 shl 2).inv()
                    mask0 = mask0 and 0xFFFFFFFB.toInt()
                }
                3 -> {
                    isBackup = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("isBackup", "isBackup", reader)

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
        var _result: VerveAdDataWrapper
        // The value -13 is reached only when both bit 2 and bit 3 were cleared, so both booleans
        // came from the JSON.
        if (mask0 == -13) {
            // Constructing the object also evaluates zoneId, so input whose parameters lack
            // zone_id fails here with a NullPointerException.
            _result = VerveAdDataWrapper(adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader), isLockScreen = isLockScreen,
                isBackup = isBackup)
        } else {
            // Otherwise the mask goes to the default-argument constructor. For example, if only
            // isLockScreen was read, mask0 is -5, bit 3 stays set, and isBackup falls back to
            // false.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VerveAdDataWrapper> = this.constructorRef ?:
            VerveAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java, AdParameters::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            // A missing adSdk or adParameters throws here because neither parameter has a default
            // to fall back on.
            _result = localConstructor.newInstance(adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                adParameters ?: throw Util.missingProperty("adParameters", "adParameters", reader), isLockScreen, isBackup, mask0, null)
        }
        // pauseTime is outside the constructor, so it is only overwritten when the key was read.
        pauseTime?.let {
            _result.pauseTime = it
        }
        return _result
    }

    override fun toJson(writer: JsonWriter, value: VerveAdDataWrapper?) {
        if (value == null) {
            throw NullPointerException("value_" +
                    " was null! Wrap in .nullSafe() to write nullable values.")
        }
        // pauseTime is always written, alongside the other four keys, in the order of the options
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
