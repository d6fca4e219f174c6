/*
 * Reads and writes ApplovinAdDataWrapper as JSON through Moshi. fromJson collects up to five known
 * keys, then builds the object either through the public constructor, when both flags were read,
 * or through the Kotlin synthetic default-argument constructor found by reflection, with a bitmask
 * naming the missing flags. pauseTime is set on the finished instance because the constructor has
 * no such parameter. Construction also runs the class's own initializer, so a null ad_unit in
 * adParameters fails here too.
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
 * Moshi adapter for [ApplovinAdDataWrapper].
 */
class ApplovinAdDataWrapperJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApplovinAdDataWrapper>() {
    @Volatile
    private var constructorRef: Constructor<ApplovinAdDataWrapper>? = null

    /**
     * selectName maps each key to its position here, 0 through 4, and those positions are the when
     * cases below, so reordering one requires reordering the other.
     */
    private val options: JsonReader.Options = JsonReader.Options
            .of("adSdk",
                "adParameters",
                "isLockScreen",
                "isBackup",
                "pauseTime")

    private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java,
        emptySet(), "adSdk")

    private val adParametersAdapter: JsonAdapter<AdParameters> =
        moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isLockScreen")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "pauseTime")

    /**
     * Capacity 43 equals 21 for the prefix, 21 for the class name and 1 for the closing
     * parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ApplovinAdDataWrapper")
            .append(')')
    }

    override fun fromJson(reader: JsonReader): ApplovinAdDataWrapper {
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        // Placeholder values: a flag that is never read keeps its mask bit set, which tells the
        // reflective constructor to replace this false with the declared default.
        var isLockScreen: Boolean? = false
        var isBackup: Boolean? = false
        var pauseTime: Long? = null
        // Bits 2 and 3 are cleared once isLockScreen / isBackup have been read
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    adSdk = this.adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk",
                        "adSdk", reader)
                }
                1 -> {
                    adParameters = this.adParametersAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("adParameters", "adParameters", reader)
                }
                2 -> {
                    isLockScreen = this.booleanAdapter.fromJson(reader)
                    if (isLockScreen == null) {
                        throw Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
                    }
                    // Clears bit 2, worth 4, which marks the third constructor parameter as
                    // supplied.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    isBackup = this.booleanAdapter.fromJson(reader)
                    if (isBackup == null) {
                        throw Util.unexpectedNull("isBackup", "isBackup", reader)
                    }
                    // Clears bit 3, worth 8, for the fourth parameter; once both bits are cleared,
                    // mask0 equals 0xfffffff3.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    pauseTime = this.longAdapter.fromJson(reader)
                    if (pauseTime == null) {
                        throw Util.unexpectedNull("pauseTime", "pauseTime", reader)
                    }
                }
            }
        }
        reader.endObject()
        // All optional values present: call the primary constructor directly
        return if (mask0 == 0xfffffff3.toInt()) {
            // Direct path; the elvis on pauseTime leaves the property unchanged when the key was
            // absent.
            @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
            ApplovinAdDataWrapper(
                adSdk = adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                adParameters = adParameters ?: throw Util.missingProperty("adParameters",
                    "adParameters", reader),
                isLockScreen = isLockScreen as Boolean,
                isBackup = isBackup as Boolean
            ).also { it.pauseTime = pauseTime ?: it.pauseTime }
        } else {
            // Reached when at least one flag was absent; the Int and marker parameter types in
            // this lookup belong to the synthetic constructor, not the declared one.
            @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
            val localConstructor: Constructor<ApplovinAdDataWrapper> = this.constructorRef ?:
                com.valnevio.ads.models.wrappers.ApplovinAdDataWrapper::class.java.getDeclaredConstructor(
                    AdSdk::class.java,
                    AdParameters::class.java,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }

            // Example: an object with neither flag leaves mask0 at -1, so bits 2 and 3 are set and
            // both flags fall back to their defaults; null goes in the marker slot.
            localConstructor.newInstance(
                adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                adParameters ?: throw Util.missingProperty("adParameters",
                    "adParameters", reader),
                isLockScreen, isBackup, mask0, null
            ).also { it.pauseTime = pauseTime ?: it.pauseTime }
        }
    }

    override fun toJson(
        writer: JsonWriter,
        value: ApplovinAdDataWrapper?,
    ) {
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Writes all five keys unconditionally in a fixed order, so a round trip through fromJson
        // always sees both flags and takes the direct constructor path.
        writer.beginObject()
        writer.name("adSdk")
        this.adSdkAdapter.toJson(writer, value.adSdk)
        writer.name("adParameters")
        this.adParametersAdapter.toJson(writer, value.adParameters)
        writer.name("isLockScreen")
        this.booleanAdapter.toJson(writer, value.isLockScreen)
        writer.name("isBackup")
        this.booleanAdapter.toJson(writer, value.isBackup)
        writer.name("pauseTime")
        this.longAdapter.toJson(writer, value.pauseTime)
        writer.endObject()
    }
}
