/*
 * Converts GlobalSettings to and from a JSON object with Moshi. fromJson reads keys in any order,
 * matches each against options by position and hands the value to one of three boxed-type adapters
 * built from the Moshi instance at construction. toJson writes all fifteen keys in a fixed order
 * through the same adapters. The JSON keys rv_load_size and lockscreen_load_size map to the
 * properties rvLoadSize and lockscreenLoadSize, so both directions must keep those spellings.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class GlobalSettingsJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GlobalSettings>() {
    /**
     * selectName returns a name's index in this list, and the when branches in fromJson depend on
     * those positions, so adding or reordering a name needs the same change there; for example
     * "adLoadingTimeout" is index 6 and goes to the Long adapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cycleAdCount",
        "adMinLifetime",
        "maxAdQueue",
        "maxWait",
        "metricsPeriodicity",
        "fetchAdUpdate",
        "adLoadingTimeout",
        "adFailThreshold",
        "adFailThresholdTimeoutMinutes",
        "adSDKInitializationTimeout",
        "clicksMetered",
        "lockscreenCacheUpdateTime",
        "lockscreenServiceDuration",
        "rv_load_size",
        "lockscreen_load_size")

    /**
     * The boxed Int type lets a JSON null read as null; this adapter is shared by all eleven Int
     * properties.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "cycleAdCount")

    /**
     * Shared by the three Long properties: adLoadingTimeout, adFailThresholdTimeoutMinutes and
     * adSDKInitializationTimeout.
     */
    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter(Long::class.javaObjectType,
        emptySet(), "adLoadingTimeout")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
        emptySet(), "clicksMetered")

    /**
     * The capacity of 36 is only a size hint: "GeneratedJsonAdapter(" is 21 characters,
     * "GlobalSettings" is 14 and ")" is 1.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("GlobalSettings").append(')')
    }

    /**
     * Every local starts as null, so a key missing from the JSON leaves that property null, and a
     * repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): GlobalSettings {
        var cycleAdCount: Int? = null
        var adMinLifetime: Int? = null
        var maxAdQueue: Int? = null
        var maxWait: Int? = null
        var metricsPeriodicity: Int? = null
        var fetchAdUpdate: Int? = null
        var adLoadingTimeout: Long? = null
        var adFailThreshold: Int? = null
        var adFailThresholdTimeoutMinutes: Long? = null
        var adSDKInitializationTimeout: Long? = null
        var clicksMetered: Boolean? = null
        var lockscreenCacheUpdateTime: Int? = null
        var lockscreenServiceDuration: Int? = null
        var rv_load_size: Int? = null
        var lockscreen_load_size: Int? = null
        reader.beginObject()

        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // A result of -1 means the name is not in options, and both the name and its
                    // value are discarded so that the loop moves on to the next pair.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null gives the same result as a missing key, and a value the
                // delegate cannot read, such as 1.5 for an Int, makes it throw.
                0 -> cycleAdCount = this.nullableIntAdapter.fromJson(reader)
                1 -> adMinLifetime = this.nullableIntAdapter.fromJson(reader)
                2 -> maxAdQueue = this.nullableIntAdapter.fromJson(reader)
                3 -> maxWait = this.nullableIntAdapter.fromJson(reader)
                4 -> metricsPeriodicity = this.nullableIntAdapter.fromJson(reader)
                5 -> fetchAdUpdate = this.nullableIntAdapter.fromJson(reader)
                6 -> adLoadingTimeout = this.nullableLongAdapter.fromJson(reader)
                7 -> adFailThreshold = this.nullableIntAdapter.fromJson(reader)
                8 -> adFailThresholdTimeoutMinutes = this.nullableLongAdapter.fromJson(reader)
                9 -> adSDKInitializationTimeout = this.nullableLongAdapter.fromJson(reader)
                10 -> clicksMetered = this.nullableBooleanAdapter.fromJson(reader)
                11 -> lockscreenCacheUpdateTime = this.nullableIntAdapter.fromJson(reader)
                12 -> lockscreenServiceDuration = this.nullableIntAdapter.fromJson(reader)
                13 -> rv_load_size = this.nullableIntAdapter.fromJson(reader)
                14 -> lockscreen_load_size = this.nullableIntAdapter.fromJson(reader)
            }
        }

        // Consumes the closing brace, so it only works after the loop has read every pair.
        reader.endObject()
        // Every constructor argument is nullable, so no property is checked for being present.
        return GlobalSettings(
            cycleAdCount = cycleAdCount,
            adMinLifetime = adMinLifetime,
            maxAdQueue = maxAdQueue,
            maxWait = maxWait,
            metricsPeriodicity = metricsPeriodicity,
            fetchAdUpdate = fetchAdUpdate,
            adLoadingTimeout = adLoadingTimeout,
            adFailThreshold = adFailThreshold,
            adFailThresholdTimeoutMinutes = adFailThresholdTimeoutMinutes,
            adSDKInitializationTimeout =  adSDKInitializationTimeout,
            clicksMetered = clicksMetered,
            lockscreenCacheUpdateTime = lockscreenCacheUpdateTime,
            lockscreenServiceDuration = lockscreenServiceDuration,
            rvLoadSize = rv_load_size,
            lockscreenLoadSize = lockscreen_load_size
        )
    }
    override fun toJson(writer: JsonWriter, value: GlobalSettings?) {
        // A null value throws instead of writing a JSON null; nullable callers must wrap this
        // adapter in nullSafe().
        value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // The names written here must match the strings in options, or fromJson will skip them on
        // a round trip.
        writer.beginObject()
        writer.name("cycleAdCount")
        this.nullableIntAdapter.toJson(writer, value.cycleAdCount)
        writer.name("adMinLifetime")
        this.nullableIntAdapter.toJson(writer, value.adMinLifetime)
        writer.name("maxAdQueue")
        this.nullableIntAdapter.toJson(writer, value.maxAdQueue)
        writer.name("maxWait")
        this.nullableIntAdapter.toJson(writer, value.maxWait)
        writer.name("metricsPeriodicity")
        this.nullableIntAdapter.toJson(writer, value.metricsPeriodicity)
        writer.name("fetchAdUpdate")
        this.nullableIntAdapter.toJson(writer, value.fetchAdUpdate)
        writer.name("adLoadingTimeout")
        this.nullableLongAdapter.toJson(writer, value.adLoadingTimeout)
        writer.name("adFailThreshold")
        this.nullableIntAdapter.toJson(writer, value.adFailThreshold)
        writer.name("adFailThresholdTimeoutMinutes")
        this.nullableLongAdapter.toJson(writer, value.adFailThresholdTimeoutMinutes)
        writer.name("adSDKInitializationTimeout")
        this.nullableLongAdapter.toJson(writer, value.adSDKInitializationTimeout)
        writer.name("clicksMetered")
        this.nullableBooleanAdapter.toJson(writer, value.clicksMetered)
        writer.name("lockscreenCacheUpdateTime")
        this.nullableIntAdapter.toJson(writer, value.lockscreenCacheUpdateTime)
        writer.name("lockscreenServiceDuration")
        this.nullableIntAdapter.toJson(writer, value.lockscreenServiceDuration)
        // Written under the snake-case key so that fromJson reads it back as index 13.
        writer.name("rv_load_size")
        this.nullableIntAdapter.toJson(writer, value.rvLoadSize)
        writer.name("lockscreen_load_size")
        this.nullableIntAdapter.toJson(writer, value.lockscreenLoadSize)
        writer.endObject()
    }
}
