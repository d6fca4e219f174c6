/*
 * Passes an ad's SDK, parameters and flags to the base type and exposes the ad unit from its
 * parameters.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OguryAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    /**
     * Construction throws NullPointerException when ad_unit is null.
     */
    val adUnit: String = adParameters.params.ad_unit!!
}
