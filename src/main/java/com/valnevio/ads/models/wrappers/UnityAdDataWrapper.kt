/*
 * Ad data wrapper that takes its ad unit from the parameters when it is constructed.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class UnityAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false,
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
    /**
     * The !! makes construction, JSON parsing included, throw when ad_unit is null.
     */
    val adUnit: String = adParameters.params.ad_unit!!
}
