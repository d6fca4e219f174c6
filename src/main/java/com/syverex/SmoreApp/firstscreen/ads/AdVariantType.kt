package com.syverex.SmoreApp.firstscreen.ads

/**
 * Kind of ad slot in a lock screen variant (remote config `lockscreen_variant`, read with Moshi
 * into [AdVariantItem.adType] by constant name). [toAdType] maps it onto [AdEnums.AdTypes] by name.
 */
enum class AdVariantType {
    INTERSTITIAL,
    NATIVE,
    BANNER,
    MREC,
    LARGE,
    SMART
}
