/*
 * Ad data wrapper that reads dynamic_unit_position from adParameters.params at construction,
 * throwing NullPointerException when it is null; a null banner_size falls back instead of failing.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class NimbusAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    val dynamicUnitPosition = adParameters.params.dynamic_unit_position!!
    val bannerSize = adParameters.params.banner_size ?: ""
}
