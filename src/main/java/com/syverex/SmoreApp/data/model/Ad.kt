/*
 * Maps Parameters.type to the AdEnums.AdTypes entry whose name matches it ignoring case; a null or
 * unmatched type yields INTERSTITIAL.
 */
package com.syverex.SmoreApp.data.model

import com.syverex.SmoreApp.firstscreen.ads.AdEnums

fun Parameters.type(): AdEnums.AdTypes {
    try {
        for (networkType in AdEnums.AdTypes.values()) {
            if (networkType.name.equals(this.type!!, true)) {
                return networkType
            }
        }
    } catch (e: Exception) {
    }
    return AdEnums.AdTypes.INTERSTITIAL
}
