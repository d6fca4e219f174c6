package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

/**
 * Represent configs for an Admob ad.
 *
 * @property iconAdNumber -> Will return the amount of ads that can be loaded
 *  simultaneously.
 */
@JsonClass(generateAdapter = true)
class AdmobAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
    /**
     * Throws on construction when params has no ad_unit, so deserializing a config without it
     * fails.
     */
    val adUnit = adParameters.params.ad_unit!!
    /**
     * Negative or absent counts fall back to 1; zero is kept.
     */
    val iconAdNumber = adParameters.params.simultaneous_ads?.takeIf { it >= 0 } ?: 1
    /**
     * Interstitial and rewarded ads, matched case-insensitively, allow only one load at a time.
     */
    override fun canLoadAnother(): Boolean =
        !(adParameters.params.type.equals("INTERSTITIAL", true) ||
            adParameters.params.type.equals("REWARDED", true))
}
