package com.valnevio.livedata

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

// Reads any value as null and writes Void as JSON null.
internal class MoshiVoidAdapter: JsonAdapter<Void?>() {
    override fun fromJson(reader: JsonReader): Void? {
        // Skipping consumes the whole value, nested content included, so the reader stays
        // positioned for what follows.
        reader.skipValue()

        return null
    }

    override fun toJson(writer: JsonWriter, value: Void?) {
        writer.nullValue()
    }
}
