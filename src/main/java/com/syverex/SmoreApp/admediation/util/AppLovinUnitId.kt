/*
 * Pairs a placement type key with its AppLovin ad unit id.
 */
package com.syverex.SmoreApp.admediation.util

data class AppLovinUnitId(
    val adUnitIdType: String,
    val adUnitId: String
)
