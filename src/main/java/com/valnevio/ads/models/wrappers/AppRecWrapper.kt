/*
 * Holds AppRec ad settings on top of AdDataWrapper, reading the categories and the optional list
 * fetch size from adParameters.params once, when the object is constructed.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class AppRecWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
    val categories: String = adParameters.params.app_categories
    /**
     * Stays null when params has no list_size; no fallback is applied here.
     */
    val listFetchSize: Int? = adParameters.params.list_size
}
