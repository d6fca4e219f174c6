/*
 * Wraps an AdSdk and AdParameters pair with lock-screen and backup flags, reads the ad unit from
 * the parameters once, and allows another load unless the parameter type is interstitial or
 * rewarded.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class ApplovinAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(
    adSdk            = adSdk,
    adParameters     = adParameters,
    isLockScreen     = isLockScreen,
    isBackup         = isBackup
) {

    /**
     * The !! makes construction throw NullPointerException when params.ad_unit is null.
     */
    val adUnit: String = adParameters.params.ad_unit!!

    /**
     * The comparison ignores case, so "Rewarded" gives false; a null or any other type gives true.
     */
    override fun canLoadAnother(): Boolean {
        return if(adParameters.params.type?.equals("INTERSTITIAL", ignoreCase = true) == true  ||
                adParameters.params.type?.equals("REWARDED", ignoreCase = true)      == true)
            false
        else
            true
    }

}
