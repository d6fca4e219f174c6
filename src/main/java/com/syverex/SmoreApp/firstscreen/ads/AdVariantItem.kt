/*
 * Holds one ad variant; Moshi reads and writes it through AdVariantItemJsonAdapter.
 */
package com.syverex.SmoreApp.firstscreen.ads

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdVariantItem(
    val adType: AdVariantType,
    val placement: String?,
    val position: Int
)
