/*
 * Converts ROViewProps to and from JSON with Moshi. The constructor gets a nullable String adapter
 * and a nullable Int adapter from the Moshi instance once, and both fromJson and toJson reuse them
 * for every field. Reading walks the object's keys and matches each one against a fixed table of
 * fifteen names by position, so the indices in fromJson must stay in the same order as options.
 * Writing emits the same fifteen keys in that order.
 */
package com.syverex.SmoreApp.data.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class ROViewPropsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ROViewProps>() {
    /**
     * The position of each name here is the number matched in fromJson. "data-cy" at index 4 is
     * the only key that differs from its property name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("background", "padding", "width", "height",
        "data-cy", "clickEvent", "text", "fontSize", "color", "textAlign", "bold", "italic", "underlined", "adType", "imageSrc")

    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "background")

    /**
     * Int::class.javaObjectType is the boxed Integer class, so this adapter can return null where
     * one for the primitive int could not.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "padding")

    /**
     * The capacity 33 is the exact length of the built text: 21 characters of prefix, 11 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ROViewProps").append(')')
    }

    override fun fromJson(reader: JsonReader): ROViewProps {
        // Each field starts as null, so a key missing from the JSON leaves that property null
        // instead of failing. A key that appears twice keeps its last value.
        var background: String? = null
        var padding: Int? = null
        var width: Int? = null
        var height: Int? = null
        var dataCy: String? = null
        var clickEvent: String? = null
        var text: String? = null
        var fontSize: String? = null
        var color: String? = null
        var textAlign: String? = null
        var bold: String? = null
        var italic: String? = null
        var underlined: String? = null
        var adType: String? = null
        var imageSrc: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in options, or -1 for a key not in the table. For
            // example, "padding" gives 1 and is read through the Int adapter.
            when (reader.selectName(options)) {
                0 -> background = nullableStringAdapter.fromJson(reader)
                1 -> padding = nullableIntAdapter.fromJson(reader)
                2 -> width = nullableIntAdapter.fromJson(reader)
                3 -> height = nullableIntAdapter.fromJson(reader)
                4 -> dataCy = nullableStringAdapter.fromJson(reader)
                5 -> clickEvent = nullableStringAdapter.fromJson(reader)
                6 -> text = nullableStringAdapter.fromJson(reader)
                7 -> fontSize = nullableStringAdapter.fromJson(reader)
                8 -> color = nullableStringAdapter.fromJson(reader)
                9 -> textAlign = nullableStringAdapter.fromJson(reader)
                10 -> bold = nullableStringAdapter.fromJson(reader)
                11 -> italic = nullableStringAdapter.fromJson(reader)
                12 -> underlined = nullableStringAdapter.fromJson(reader)
                13 -> adType = nullableStringAdapter.fromJson(reader)
                14 -> imageSrc = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping both the name and the value drops the whole unknown entry, so the
                    // loop resumes at the next key.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ROViewProps(
            background = background,
            padding = padding,
            width = width,
            height = height,
            dataCy = dataCy,
            clickEvent = clickEvent,
            text = text,
            fontSize = fontSize,
            color = color,
            textAlign = textAlign,
            bold = bold,
            italic = italic,
            underlined = underlined,
            adType = adType,
            imageSrc = imageSrc
        )
    }

    override fun toJson(writer: JsonWriter, value_: ROViewProps?) {
        // A null argument is rejected here instead of being written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, with "data-cy" restored as the name for
        // dataCy. Output read back by fromJson therefore rebuilds an equal ROViewProps.
        writer.beginObject()
        writer.name("background")
        nullableStringAdapter.toJson(writer, value_.background)
        writer.name("padding")
        nullableIntAdapter.toJson(writer, value_.padding)
        writer.name("width")
        nullableIntAdapter.toJson(writer, value_.width)
        writer.name("height")
        nullableIntAdapter.toJson(writer, value_.height)
        writer.name("data-cy")
        nullableStringAdapter.toJson(writer, value_.dataCy)
        writer.name("clickEvent")
        nullableStringAdapter.toJson(writer, value_.clickEvent)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)
        writer.name("fontSize")
        nullableStringAdapter.toJson(writer, value_.fontSize)
        writer.name("color")
        nullableStringAdapter.toJson(writer, value_.color)
        writer.name("textAlign")
        nullableStringAdapter.toJson(writer, value_.textAlign)
        writer.name("bold")
        nullableStringAdapter.toJson(writer, value_.bold)
        writer.name("italic")
        nullableStringAdapter.toJson(writer, value_.italic)
        writer.name("underlined")
        nullableStringAdapter.toJson(writer, value_.underlined)
        writer.name("adType")
        nullableStringAdapter.toJson(writer, value_.adType)
        writer.name("imageSrc")
        nullableStringAdapter.toJson(writer, value_.imageSrc)
        writer.endObject()
    }
}
