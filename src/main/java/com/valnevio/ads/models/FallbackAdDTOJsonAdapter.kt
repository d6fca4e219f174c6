/*
 * Reads and writes FallbackAdDTO as a JSON object keyed "name", "uuid", "priority" and
 * "parameters", using an adapter from the supplied Moshi for each value type. While reading, a bit
 * mask records which of the defaulted properties appeared. If both did, the normal constructor is
 * called. Otherwise a reflected constructor that takes the mask fills in Kotlin defaults for the
 * missing ones.
 */
package com.valnevio.ads.models

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FallbackAdDTOJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FallbackAdDTO>() {
    private val options: JsonReader.Options = JsonReader.Options.of("name", "uuid", "priority",
        "parameters")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
        emptySet(), "priority")

    private val parametersAdapter: JsonAdapter<Parameters> = moshi.adapter(Parameters::class.java,
        emptySet(), "parameters")

    /**
     * Looked up on the first read that lacks uuid or priority, then reused. Volatile makes a
     * stored value visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<FallbackAdDTO>? = null

    override fun toString(): String = buildString(35) {
            append("GeneratedJsonAdapter(").append("FallbackAdDTO").append(')') }

    override fun fromJson(reader: JsonReader): FallbackAdDTO {
        var name: String? = null
        var uuid: String? = null
        var priority: Int? = null
        var parameters: Parameters? = null
        // All bits start set. Bit 1 stands for uuid and bit 2 for priority, and each is cleared
        // when its key is read. A bit still set tells the default-aware constructor to use that
        // parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                1 -> {
                    uuid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("uuid",
                            "uuid", reader)
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    // An explicit null is accepted here and still counts as present.
                    priority = nullableIntAdapter.fromJson(reader)
                    mask = mask and 0xfffffffb.toInt()
                }
                3 -> parameters = parametersAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("parameters", "parameters", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff9 is -1 with bits 1 and 2 cleared, so both keys were read. For example, JSON
        // lacking "priority" leaves mask at 0xfffffffd and takes the else branch.
        if (mask == 0xfffffff9.toInt()) {
            if (name == null) {
                throw Util.missingProperty("name", "name", reader)
            }
            // uuid is non-null here because bit 1 is only cleared after a non-null uuid was
            // assigned.
            @Suppress("UNCHECKED_CAST")
            return FallbackAdDTO(
                name = name,
                uuid = uuid as String,
                priority = priority,
                parameters = parameters ?: throw Util.missingProperty("parameters", "parameters",
                        reader)
            )
        } else {
            // Defaults are applied through the synthetic constructor for fields that were absent.
            val localConstructor = this.constructorRef ?: FallbackAdDTO::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaObjectType, Parameters::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it}
            // name and parameters have no defaults, so they are required whatever the mask says.
            // An absent uuid is passed as null but replaced by its default because its bit is set.
            // The last argument fills the marker slot.
            return localConstructor.newInstance(
                name ?: throw Util.missingProperty("name", "name", reader),
                uuid,
                priority,
                parameters ?: throw Util.missingProperty("parameters", "parameters", reader),
                mask,
                null
            )
        }
    }

    /**
     * A null FallbackAdDTO throws rather than being written as JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: FallbackAdDTO?) {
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
        writer.endObject()
    }
}
