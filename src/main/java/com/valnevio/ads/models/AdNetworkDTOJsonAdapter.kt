/*
 * Converts AdNetworkDTO to and from JSON, handing each field to a sub-adapter that is obtained
 * once from Moshi in the constructor. Reading collects the five fields into locals and records in
 * a bit mask which of the defaulted fields appeared. It then chooses between the primary
 * constructor and a reflective default-argument constructor. Writing emits all five keys in a
 * fixed order.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AdNetworkDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AdNetworkDTO>() {
    /**
     * The order here fixes the indices that selectName returns: 0 is name, 1 uuid, 2 priority, 3
     * parameters and 4 fallbacks.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "uuid", "priority",
            "parameters", "fallbacks")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "priority")

    private val parametersAdapter: JsonAdapter<Parameters> =
            moshi.adapter(Parameters::class.java, emptySet(), "parameters")

    private val nullableListOfFallbackAdDTOAdapter: JsonAdapter<List<FallbackAdDTO>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, FallbackAdDTO::class.java),
            emptySet(), "fallbacks")

    /**
     * The reflective constructor is looked up lazily and cached. Volatile makes the cached
     * reference visible across threads, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdNetworkDTO>? = null

    override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("AdNetworkDTO").append(')') }

    override fun fromJson(reader: JsonReader): AdNetworkDTO {
        var name: String? = null
        var uuid: String? = null
        var priority: Int? = null
        var parameters: Parameters? = null
        var fallbacks: List<FallbackAdDTO>? = null
        // All bits start set. Bit 1 (uuid) and bit 2 (priority) are cleared when those keys are
        // read, which marks the fields as supplied rather than defaulted.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a non-null property throws instead of being stored.
                0 -> name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                1 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("uuid", "uuid", reader)
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> parameters = parametersAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("parameters", "parameters", reader)
                4 -> fallbacks = nullableListOfFallbackAdDTOAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // -7 is -1 with bits 1 and 2 cleared, meaning both uuid and priority were present, so the
        // plain constructor needs no defaults. For example, JSON without priority leaves mask0 at
        // -3 and takes the reflective path.
        if (mask0 == -7) {
            return AdNetworkDTO(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                uuid = uuid!!,
                priority = priority,
                parameters = parameters ?: throw Util.missingProperty("parameters",
                        "parameters", reader),
                fallbacks = fallbacks
            )
        }
        // The synthetic constructor takes the five fields, the mask and a marker. Each set bit
        // makes Kotlin use that property's default instead of the passed value, so a missing uuid
        // becomes an empty string.
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<AdNetworkDTO> = this.constructorRef ?:
                AdNetworkDTO::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, Int::class.javaObjectType, Parameters::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
        return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                uuid,
                priority,
                parameters ?: throw Util.missingProperty("parameters", "parameters", reader),
                fallbacks,
                mask0,
                null
        )
    }

    /**
     * A null value is rejected here, so writing a nullable value requires the nullSafe wrapper.
     */
    override fun toJson(writer: JsonWriter, value_: AdNetworkDTO?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)
        writer.name("priority")
        nullableIntAdapter.toJson(writer, value_.priority)
        writer.name("parameters")
        parametersAdapter.toJson(writer, value_.parameters)
        writer.name("fallbacks")
        nullableListOfFallbackAdDTOAdapter.toJson(writer, value_.fallbacks)
        writer.endObject()
    }
}
