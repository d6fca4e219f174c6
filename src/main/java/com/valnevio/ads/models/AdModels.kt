/*
 * Maps the type string in Parameters to the AdTypes constant with the same name, ignoring case. A
 * null or unmatched type falls back to INTERSTITIAL.
 */
package com.valnevio.ads.models

import com.valnevio.ads.enums.AdTypes

fun Parameters.type(): AdTypes {
    try {
        for(types in AdTypes.values()){
            if(types.name.equals(this.type!!, true)) {
                return types;
            }
        }
    } catch (_: Exception){}

    return AdTypes.INTERSTITIAL;
}
