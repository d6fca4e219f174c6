/*
 * Ad data wrapper that reads ad_unit and placement_id from adParameters.params during
 * construction, throwing NullPointerException when either is null.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class MintegralDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    val adUnit = adParameters.params.ad_unit!!
    val adPlacement = adParameters.params.placement_id!!
}
