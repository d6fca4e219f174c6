/*
 * Converts AdNetworkDTO to and from JSON with Moshi's streaming reader and writer. fromJson reads
 * keys in any order and skips unknown ones. It also records in a bit mask which properties that
 * have defaults were present. When uuid, percentage and priority all appear, it calls the
 * constructor directly. Otherwise it reflectively calls Kotlin's synthetic defaults constructor
 * and passes the mask, so absent properties take their declared defaults; that constructor is
 * looked up once and cached in constructorRef. toJson always writes all five keys in declaration
 * order.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION", "unused", "ArrayInDataClass", "EnumEntryName",
    "RedundantVisibilityModifier")
public class AdNetworkDTOJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdNetworkDTO>() {
    /**
     * selectName returns a key's position in this list, from 0 for name to 4 for parameters, or -1
     * for a key not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "uuid",
            "percentage", "priority", "parameters")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    /**
     * Shared by percentage and priority; a JSON null here is stored as null instead of being
     * rejected as it is for the strings.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "percentage")

    private val parametersAdapter: JsonAdapter<Parameters> =
            moshi.adapter<Parameters>(Parameters::class.java, emptySet(), "parameters")

    @Volatile
    private var constructorRef: Constructor<AdNetworkDTO>? = null

    public override fun toString(): String = buildString(34) {
            append("GeneratedJsonAdapter(").append("AdNetworkDTO").append(')') }

    public override fun fromJson(reader: JsonReader): AdNetworkDTO {
        var name: String? = null
        var uuid: String? = null
        var percentage: Int? = null
        var priority: Int? = null
        var parameters: Parameters? = null
        // Every bit starts set, meaning use the default; reading uuid, percentage or priority
        // clears bit 1, 2 or 3, their constructor positions. Name and parameters have no defaults,
        // so their bits stay set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
                        reader)
                1 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid", "uuid",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    percentage = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    priority = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> parameters = parametersAdapter.fromJson(reader) ?: throw Util.unexpectedNull("parameters", "parameters", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // 0xfffffff1 means bits 1 to 3 are all cleared, so uuid is non-null here. Example: a body
        // without percentage and priority leaves 0xfffffffd, the reflective branch runs, and both
        // become null by default.
        if (mask0 == 0xfffffff1.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return AdNetworkDTO(
                name = name ?: throw Util.missingProperty("name", "name", reader),
                uuid = uuid!!,
                percentage = percentage,
                priority = priority,
                parameters = parameters ?: throw Util.missingProperty("parameters", "parameters",
                        reader)
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor, then copy in all values from
            // the mask.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<AdNetworkDTO> = this.constructorRef ?:
                    AdNetworkDTO::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java,
                    Int::class.javaObjectType,
                    Int::class.javaObjectType,
                    Parameters::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The trailing mask and null fill the synthetic constructor's Int and
            // DefaultConstructorMarker parameters; a missing name or parameters throws before the
            // call.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                uuid,
                percentage,
                priority,
                parameters ?: throw Util.missingProperty("parameters", "parameters", reader),
                mask0,
                null
            )
        }
    }

    public override fun toJson(writer: JsonWriter, value_: AdNetworkDTO?) {
        if (value_ == null) {
            // Nulls must be handled by wrapping this adapter with nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("uuid")
        stringAdapter.toJson(writer, value_.uuid)

        writer.name("percentage")
        nullableIntAdapter.toJson(writer, value_.percentage)

        writer.name("priority")
        nullableIntAdapter.toJson(writer, value_.priority)

        writer.name("parameters")
        parametersAdapter.toJson(writer, value_.parameters)

        writer.endObject()
    }
}
