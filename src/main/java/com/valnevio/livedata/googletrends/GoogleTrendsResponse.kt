/*
 * Parses the daily-trends body into a typed tree rooted at the default object.
 * convertToGoogleTrendsResponse returns null for null, blank or brace-free input. Otherwise it
 * cuts everything before the first opening brace and decodes the rest with a freshly built Moshi.
 */
package com.valnevio.livedata.googletrends

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Moshi

@JsonClass(generateAdapter = true)
data class GoogleTrendsResponse(
    @Json(name = "default")
    val default: DefaultData
){
    companion object {
        fun convertToGoogleTrendsResponse(stringResponse: String? ): GoogleTrendsResponse? {
            return if (stringResponse == null || stringResponse.isBlank() || !stringResponse.contains("{")) {
                null
            } else {
                // Drop any prefix before the JSON body
                val shortStringResponse = stringResponse.substring(stringResponse.indexOf("{"))

                return if (shortStringResponse.isBlank()) {
                    return null
                } else {
                    val moshi = Moshi.Builder().build()
                    val adapter = moshi.adapter(GoogleTrendsResponse::class.java)
                    // Any decoding failure, such as malformed JSON or a missing required field, is
                    // printed and turned into null instead of being thrown.
                    try {
                        adapter.fromJson(shortStringResponse)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        return null
                    }
                }
            }
        }
    }
}
