/*
 * Converts ProviderImpressionCounter to and from a JSON object with four keys. fromJson matches
 * each key by its index in the options table and collects the values into nullable locals. It then
 * builds the object, throwing if sdkName or adType is missing or null. impressionCount is applied
 * only when it was present. toJson writes all four keys in a fixed order.
 */
package com.valnevio.ads.analytics

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ProviderImpressionCounterJsonAdapter(
   moshi: Moshi
) : JsonAdapter<ProviderImpressionCounter>() {
   /**
    * selectName returns positions in this list (0 to 3), which the when in fromJson maps to
    * fields, so the two must keep the same order.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("sdkName", "adType", "adUnit",
       "impressionCount")

   private val stringAdapter: JsonAdapter<String> =
       moshi.adapter(String::class.java, emptySet(), "sdkName")

   private val nullableStringAdapter: JsonAdapter<String?> =
       moshi.adapter(String::class.java, emptySet(), "adUnit")

   private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
       "impressionCount")

   /**
    * The capacity of 47 equals the length of the built string.
    */
   override fun toString(): String = buildString(47) {
       append("GeneratedJsonAdapter(").append("ProviderImpressionCounter").append(')') }

   override fun fromJson(reader: JsonReader): ProviderImpressionCounter {
       var sdkName: String? = null
       var adType: String? = null
       var adUnit: String? = null
       var impressionCount: Int? = null
       reader.beginObject()
       while (reader.hasNext()) {
           when (reader.selectName(options)) {
               0 -> sdkName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkName",
                   "sdkName", reader)
               1 -> adType = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adType",
                   "adType", reader)
               // A JSON null and an absent key both leave adUnit null.
               2 -> adUnit = nullableStringAdapter.fromJson(reader)
               3 -> impressionCount = intAdapter.fromJson(reader)
                   ?: throw Util.unexpectedNull("impressionCount", "impressionCount", reader)
               -1 -> {
                   // Unknown name, skip it.
                   reader.skipName()
                   // Keys not in the options table are skipped, so extra fields don't make reading
                   // fail.
                   reader.skipValue()
               }
           }
       }
       reader.endObject()
       return ProviderImpressionCounter(
           sdkName = sdkName ?: throw Util.missingProperty("sdkName", "sdkName", reader),
           adType = adType ?: throw Util.missingProperty("adType", "adType", reader),
           adUnit = adUnit,
       ).apply {
           // A missing impressionCount keeps the default of 0; e.g.
           // {"sdkName":"a","adType":"BANNER"} reads back with a count of 0.
           this.impressionCount = impressionCount ?: this.impressionCount
       }
   }

   override fun toJson(writer: JsonWriter, value_: ProviderImpressionCounter?) {
       if (value_ == null) {
           // Callers holding a possibly null counter must use nullSafe().
           throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
       }
       writer.beginObject()
       writer.name("sdkName")
       stringAdapter.toJson(writer, value_.sdkName)
       writer.name("adType")
       stringAdapter.toJson(writer, value_.adType)
       writer.name("adUnit")
       nullableStringAdapter.toJson(writer, value_.adUnit)
       writer.name("impressionCount")
       intAdapter.toJson(writer, value_.impressionCount)
       writer.endObject()
   }
}
