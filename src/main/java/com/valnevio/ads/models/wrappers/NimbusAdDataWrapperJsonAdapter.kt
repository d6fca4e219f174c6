/*
 * Reads and writes NimbusAdDataWrapper as a JSON object through Moshi, giving each field to an
 * adapter taken from the Moshi instance when this adapter is built. fromJson collects keys in any
 * order into locals. It then uses the plain constructor when both flags were read, and otherwise a
 * reflectively found constructor that takes a bitmask of defaults to apply. pauseTime is not a
 * constructor argument, so it is set on the built instance afterwards.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NimbusAdDataWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<NimbusAdDataWrapper>() {
    /**
     * Caches the mask-taking constructor so the reflective lookup runs only on the first read that
     * needs it.
     */
    @Volatile
    private var constructorRef: Constructor<NimbusAdDataWrapper>? = null

    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson depend on this order, and an unlisted key yields -1.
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

    override fun toString(): String = "GeneratedJsonAdapter(${"NimbusAdDataWrapper"})"

    override fun fromJson(reader: JsonReader): NimbusAdDataWrapper {
        reader.beginObject()
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        var isLockScreen: Boolean = false
        var isBackup: Boolean = false
        var pauseTime: Long? = null
        // A cleared bit marks a defaulted constructor parameter that was present in the JSON
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null for any listed key throws at once, while a missing adSdk
                // or adParameters is only reported after the object ends.
                0 -> adSdk = adSdkAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("adSdk", "adSdk", reader)
                1 -> adParameters = adParametersAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("adParameters", "adParameters", reader)
                2 -> {
                    isLockScreen = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
                    // Clears bit 2, which is isLockScreen's position among the constructor
                    // parameters, so the value just read replaces its default.
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    isBackup = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("isBackup", "isBackup", reader)
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> pauseTime = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("pauseTime", "pauseTime", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -13 is -1 with bits 2 and 3 cleared, meaning both flags were read and the ordinary
        // constructor can take every value. If only isLockScreen was present, mask0 is -5 and the
        // else branch lets isBackup fall back to false.
        if (mask0 == -13) {
            return NimbusAdDataWrapper(
                    adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters = adParameters ?: throw Util.missingProperty("adParameters",
                            "adParameters", reader),
                    isLockScreen = isLockScreen,
                    isBackup = isBackup).apply {
                // When the key was absent, the instance keeps the pauseTime it already had after
                // construction.
                this@apply.pauseTime = pauseTime ?: this@apply.pauseTime
            }
        } else {
            // Parameters are the two required values, both flags, the int mask and a marker passed
            // as null; a set mask bit tells it to ignore the passed value and use that parameter's
            // default.
            val localConstructor: Constructor<NimbusAdDataWrapper> = this.constructorRef
                    ?: NimbusAdDataWrapper::class.java.getDeclaredConstructor(AdSdk::class.java,
                    AdParameters::class.java, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                    adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters ?:
                    throw Util.missingProperty("adParameters", "adParameters", reader),
                    isLockScreen,
                    isBackup,
                    mask0, null).apply { this.pauseTime = pauseTime ?: this.pauseTime }
        }
    }

    override fun toJson(writer: JsonWriter, value_: NimbusAdDataWrapper?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes all five keys every time, including flags equal to their defaults.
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
