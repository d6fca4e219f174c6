/*
 * Describes a lockscreen ad variant and maps variant types to ad types.
 */
package com.syverex.SmoreApp.firstscreen.ads

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LockscreenVariant(
    val id: String = "default",
    val ads: Array<AdVariantItem> = emptyArray()
)

/**
 * Matches the receiver's name against AdTypes names ignoring case. No match yields INTERSTITIAL.
 */
fun AdVariantType.toAdType(): AdEnums.AdTypes =
        AdEnums.AdTypes.values().firstOrNull { it.name.equals(name, true) } ?: AdEnums.AdTypes.INTERSTITIAL
