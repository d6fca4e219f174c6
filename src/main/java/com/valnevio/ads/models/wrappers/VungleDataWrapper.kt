/*
 * Holds an ad configuration whose parameters must carry an ad_unit, which is read into adUnit, and
 * reports false from canLoadAnother.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VungleDataWrapper(override val adSdk: AdSdk,
                        override val adParameters: AdParameters,
                        override var isLockScreen: Boolean = false,
                        override var isBackup: Boolean = false): AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    /**
     * The !! throws during construction when ad_unit is null.
     */
    val adUnit = adParameters.params.ad_unit!!

    /**
     * Overrides the base class so that this wrapper always answers false, whatever its state.
     */
    override fun canLoadAnother(): Boolean {
        return false
    }
}
