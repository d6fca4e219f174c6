/*
 * Converts ACNAdDataWrapper to and from JSON with Moshi. fromJson reads fields by name through
 * delegate adapters and records in a bitmask which defaulted constructor parameters were present.
 * It then calls either the primary constructor or a reflected defaults constructor that is cached
 * across calls. pauseTime is not a constructor parameter, so both paths set it on the built
 * instance afterward. toJson writes all five fields in a fixed order.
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
 * Moshi adapter for ACN Ad Data
 */
@Suppress("UNCHECKED")
internal class ACNAdDataWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ACNAdDataWrapper>() {
    /**
     * The index of each name here is the selectName result matched in fromJson, so reordering
     * these breaks the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "adSdk", "adParameters", "isLockScreen", "isBackup", "pauseTime"
    )

    private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(), "adSdk")

    private val adParametersAdapter: JsonAdapter<AdParameters> = moshi.adapter(
        AdParameters::class.java, emptySet(), "adParameters"
    )

    /**
     * Used for both isLockScreen and isBackup.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.java, emptySet(), "isLockScreen"
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.java, emptySet(), "pauseTime"
    )

    /**
     * Reflected defaults constructor, looked up when first needed and then reused; volatile so
     * other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<ACNAdDataWrapper>? = null

    override fun toString() = buildString(38) {
        append("GeneratedJsonAdapter(").append("ACNAdDataWrapper").append(')')
    }

    override fun fromJson(reader: JsonReader): ACNAdDataWrapper {
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        // Starts as false so the defaults constructor gets a non-null value for an absent flag,
        // which the mask then replaces with the declared default.
        var isLockScreen: Boolean? = false
        var isBackup: Boolean? = false
        var pauseTime: Long? = null

        // All bits set means every parameter keeps its default; bits 2 and 3 are cleared when
        // isLockScreen and isBackup, the third and fourth constructor parameters, are read.
        var mask0 = -1
        reader.beginObject()

        // Read JSON
        while (reader.hasNext()) {
            @Suppress("DEFINITEUNREACHABLECODE")
            when (reader.selectName(options)) {
                // A JSON null for any field throws instead of being stored.
                0 -> adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adSdk", "adSdk", reader
                )
                1 -> adParameters = adParametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "adParameters", "adParameters", reader
                )
                2 -> {
                    isLockScreen = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isLockScreen", "isLockScreen", reader
                    )
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    isBackup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isBackup", "isBackup", reader
                    )
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> pauseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "pauseTime", "pauseTime", reader
                )
                -1 -> {
                    // Names not in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()
        // With both flags read, -1 with bit 2 cleared is -5, and with bit 3 cleared is -13, so no
        // default is needed and the plain constructor is used.
        return if (mask0 == -13) {
            @Suppress("UNCHECKED_CAST")
            if (adSdk == null) throw Util.missingProperty("adSdk", "adSdk", reader)
            if (adParameters == null) throw Util.missingProperty("adParameters", "adParameters", reader)

            ACNAdDataWrapper(
                adSdk = adSdk,
                adParameters = adParameters,
                isLockScreen = isLockScreen ?: false,
                isBackup = isBackup ?: false
            ).apply {
                // A missing pauseTime keeps the instance's own initial value.
                this.pauseTime = pauseTime ?: this.pauseTime
            }
        } else {
            // At least one flag was absent; this constructor takes the mask and a marker and
            // applies the default for each parameter whose bit is still set.
            val localConstructor = constructorRef ?: ACNAdDataWrapper::class.java.getDeclaredConstructor(
                AdSdk::class.java,
                AdParameters::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }

            localConstructor.newInstance(
                adSdk ?: throw Util.missingProperty("adSdk", "adSdk", reader),
                adParameters ?: throw Util.missingProperty(
                    "adParameters", "adParameters", reader
                ), isLockScreen, isBackup, mask0, null
            ).apply {
                this.pauseTime = pauseTime ?: this.pauseTime
            }
        }
    }

    override fun toJson(writer: JsonWriter, value_: ACNAdDataWrapper?) {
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
        // Written so that fromJson can restore it.
        writer.name("pauseTime")
        longAdapter.toJson(writer, value_.pauseTime)
        writer.endObject()
    }
}
