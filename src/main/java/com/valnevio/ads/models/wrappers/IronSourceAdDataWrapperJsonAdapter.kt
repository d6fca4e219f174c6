/*
 * Reads and writes IronSourceAdDataWrapper as a JSON object through Moshi. While reading, fromJson
 * keeps one local per field plus an int mask of which defaulted constructor arguments appeared.
 * That mask chooses between a direct constructor call and the reflective Kotlin defaults
 * constructor. pauseTime is applied after construction because the constructor does not take it.
 * toJson emits all five fields in the order that options lists them.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class IronSourceAdDataWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<IronSourceAdDataWrapper>() {
    /**
     * The when branches in fromJson match on these positions, so inserting or reordering a name
     * shifts which field each branch fills.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adSdk",
            "adParameters", "isLockScreen", "isBackup", "pauseTime")

    private val adSdkAdapter: JsonAdapter<AdSdk> = moshi.adapter(AdSdk::class.java, emptySet(),
            "adSdk")

    private val adParametersAdapter: JsonAdapter<AdParameters> =
            moshi.adapter(AdParameters::class.java, emptySet(), "adParameters")

    /**
     * isLockScreen and isBackup share this single Boolean delegate for both reading and writing.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "isLockScreen")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "pauseTime")

    /**
     * This field stays null until the first object whose flags are not both present. From then on,
     * the looked-up constructor is reused.
     */
    @Volatile
    private var constructorRef: Constructor<IronSourceAdDataWrapper>? = null

    override fun toString(): String =
            buildString(22 + "IronSourceAdDataWrapper".length) {
                append("GeneratedJsonAdapter(").append("IronSourceAdDataWrapper").append(')') }

    override fun fromJson(reader: JsonReader): IronSourceAdDataWrapper {
        var adSdk: AdSdk? = null
        var adParameters: AdParameters? = null
        var isLockScreen: Boolean = false
        var isBackup: Boolean = false
        var pauseTime: Long? = null
        // A bit left set tells the defaults constructor to use the parameter's declared default.
        // Here that default is false for both isLockScreen and isBackup.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown names and their whole values are discarded, so extra fields in the
                    // input do not cause an error.
                    reader.skipValue()
                }
                // An explicit null for a required object is rejected immediately here, rather than
                // being reported later as a missing property.
                0 -> adSdk = adSdkAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSdk",
                        "adSdk", reader)
                1 -> adParameters = adParametersAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("adParameters", "adParameters", reader)
                2 -> {
                    isLockScreen = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isLockScreen", "isLockScreen", reader)
                    // ANDing with 0xfffffffb turns off bit 2, which marks isLockScreen as supplied
                    // by the JSON.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    isBackup = booleanAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("isBackup", "isBackup", reader)
                    // ANDing with 0xfffffff7 turns off bit 3 for isBackup. With both flags
                    // present, the mask equals 0xfffffff3.
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                // A JSON null here fails like the other fields, but an absent pauseTime is
                // allowed.
                4 -> pauseTime = longAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("pauseTime", "pauseTime", reader)
            }
        }
        reader.endObject()
        val result: IronSourceAdDataWrapper
        // All defaulted parameters were present, so the constructor can be called directly
        if (mask0 == 0xfffffff3.toInt()) {
            if (adSdk == null) {
                throw Util.missingProperty("adSdk", "adSdk", reader)
            }
            if (adParameters == null) {
                throw Util.missingProperty("adParameters", "adParameters", reader)
            }

            result = IronSourceAdDataWrapper(
                adSdk,
                adParameters,
                isLockScreen,
                isBackup
            )
        } else {
            // The parameter list mirrors the constructor, followed by the int mask and the marker
            // type. getDeclaredConstructor throws if no constructor has this exact signature.
            val localConstructor: Constructor<IronSourceAdDataWrapper> = this.constructorRef
                    ?: IronSourceAdDataWrapper::class.java.getDeclaredConstructor(
                            AdSdk::class.java,
                            AdParameters::class.java,
                            Boolean::class.javaPrimitiveType,
                            Boolean::class.javaPrimitiveType,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            if (adSdk == null) {
                throw Util.missingProperty("adSdk", "adSdk", reader)
            }
            if (adParameters == null) {
                throw Util.missingProperty("adParameters", "adParameters", reader)
            }
            // newInstance reports an exception thrown by the constructor, such as the ad_unit
            // NullPointerException, wrapped in InvocationTargetException.
            result = localConstructor.newInstance(
                    adSdk,
                    adParameters,
                    isLockScreen,
                    isBackup,
                    mask0,
                    null)
        }
        // A pauseTime read from JSON overrides the value set at construction. Otherwise that value
        // is kept.
        result.pauseTime = pauseTime ?: result.pauseTime
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value_: IronSourceAdDataWrapper?
    ) {
        // This adapter never writes JSON null itself. A nullSafe() wrapper is what handles null
        // wrappers.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The output always contains all five names, so reading it back takes the direct
        // constructor path.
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
