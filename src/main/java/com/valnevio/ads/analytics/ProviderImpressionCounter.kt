/*
 * Impression tally per SDK, ad type and unit; equality ignores the count.
 */
package com.valnevio.ads.analytics

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ProviderImpressionCounter(
    val sdkName: String,
    val adType: String,
    val adUnit: String?,
) {
    var impressionCount: Int = 0

    fun increment(): Int {
        // Returns the value before the increment.
        return impressionCount++
    }
}
