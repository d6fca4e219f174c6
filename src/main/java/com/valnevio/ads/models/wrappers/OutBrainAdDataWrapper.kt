/*
 * Passes an ad's SDK, parameters and flags to the base type and exposes its url and widget id read
 * from those parameters.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class OutBrainAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    /**
     * If either value is null, construction throws NullPointerException.
     */
    val url: String = adParameters.params.url!!
    val widgetId: String = adParameters.params.widgetId!!
}
