/*
 * Converts VungleDataWrapper to and from a five-key JSON object, delegating each field to an
 * adapter obtained from Moshi. Reading collects fields into locals and records in a bit mask which
 * defaulted constructor arguments appeared. It then builds the object through either the plain
 * constructor or a cached, reflectively found defaults constructor. pauseTime is not a constructor
 * argument and is assigned afterwards. Writing always emits all five keys.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VungleDataWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<VungleDataWrapper>() {
    /**
     * selectName returns an index into this list, so the when branches 0 to 4 in fromJson must
     * keep this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adSdk", "adParameters",
            "isLockScreen", "isBackup", "pauseTime")

    private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
            "adSdk")

    private val adParametersAdapter: JsonAdapter<AdParameters> =
            moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isLockScreen")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
            emptySet(), "pauseTime")

    /**
     * Caches the defaults constructor after its first reflective lookup; concurrent first calls
     * may each look it up before one of them stores it.
     */
    @Volatile
    private var constructorRef: Constructor<VungleDataWrapper>? = null

    override fun toString(): String {
        return buildString(39) {
            append("GeneratedJsonAdapter(").append("VungleDataWrapper").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): VungleDataWrapper {
        // These start values are placeholders: when a field's mask bit stays set, the defaults
        // constructor ignores the passed value and applies the declared default.
        var isLockScreen: Boolean? = false
        var isBackup: Boolean? = false
        var pauseTime: Long? = null
        // All bits start set; reading isLockScreen clears bit 2 and reading isBackup clears bit 3,
        // which are their positions as third and fourth constructor parameters.
        var mask0 = -1
        reader.beginObject()
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adSdk = adSdkAdapter.fromJson(reader)
                    // A key that is present with JSON null fails here, while a missing key is only
                    // checked after the object closes.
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
                    } else {
                        mask0 = mask0 and 0x00000004.inv()
                    }
                }
                3 -> {
                    isBackup = booleanAdapter.fromJson(reader)
                    if (isBackup == null) {
                        throw Util.unexpectedNull("isBackup", "isBackup", reader)
                    } else {
                        mask0 = mask0 and 0x00000008.inv()
                    }
                }
                4 -> {
                    pauseTime = longAdapter.fromJson(reader)
                    // pauseTime has no mask bit because it is set after construction.
                    if (pauseTime == null) {
                        throw Util.unexpectedNull("pauseTime", "pauseTime", reader)
                    }
                }
            }
        }
        reader.endObject()
        // Example: with both booleans present the mask is 0xFFFFFFF3, so the plain constructor
        // runs; with isBackup absent, bit 3 stays set, giving 0xFFFFFFFB, and the reflective path
        // lets the constructor supply isBackup's default.
        return if (mask0 == 0xFFFFFFF3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            VungleDataWrapper(
                    adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters = adParameters ?: throw Util.missingProperty("adParameters",
                            "adParameters", reader),
                    isLockScreen = isLockScreen!!,
                    isBackup = isBackup!!
            ).also {
                // An absent pauseTime keeps the value the constructor gave the property.
                it.pauseTime = pauseTime ?: it.pauseTime
            }
        } else {
            // Reflectively invoke the synthetic defaults constructor (invoked if any parameter with
            // a default is absent in the JSON)
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<VungleDataWrapper> = this.constructorRef ?: VungleDataWrapper::class.java.getDeclaredConstructor(
                    AdSdk::class.java, AdParameters::class.java, Boolean::class.java, Boolean::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                    .also { this.constructorRef = it }
            // The trailing null fills the marker parameter of the synthetic constructor; adSdk and
            // adParameters stay required, so a missing one throws before construction.
            localConstructor.newInstance(
                    adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                    adParameters ?: throw Util.missingProperty("adParameters", "adParameters",
                            reader),
                    isLockScreen,
                    isBackup,
                    mask0,
                    null
            ).also {
                it.pauseTime = pauseTime ?: it.pauseTime
            }
        }
    }

    /**
     * Null values are rejected; a nullSafe wrapper writes them as JSON null instead.
     */
    override fun toJson(writer: JsonWriter, value: VungleDataWrapper?) {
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
