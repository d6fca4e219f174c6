/*
 * Enumerates the ad formats that other code can request or report.
 */
package com.valnevio.ads.enums

enum class AdTypes() {
    INTERSTITIAL,
    NATIVE,
    NATIVE_BANNER,
    BANNER,
    MREC,
    LREC,
    CUSTOM,
    REWARDED,
    ICON,
    APPOPEN,
    LARGE,
    SMART
}
