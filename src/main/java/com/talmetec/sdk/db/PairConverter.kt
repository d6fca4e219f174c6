/*
 * Lets Room store List<Pair<String, String>> columns by writing them as Gson JSON text and reading
 * them back.
 */
package com.talmetec.sdk.db

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class PairConverter {
    private val gson = Gson()

    // Convert List<Pair<String, String>> to JSON String
    @TypeConverter
    fun fromPairs(value: List<Pair<String, String>>?): String? {
        // A null list becomes a null column rather than JSON text.
        return value?.let { gson.toJson(it) }
    }

    // Convert JSON String to List<Pair<String, String>>
    @TypeConverter
    fun toPairs(value: String?): List<Pair<String, String>>? {
        return value?.let {
            // The anonymous TypeToken subclass keeps the generic element types for Gson at
            // runtime.
            val type = object : TypeToken<List<Pair<String, String>>>() {}.type
            gson.fromJson(it, type)
        }
    }
}
