/*
 * Holds an ad's HTML snippet and optional base domain, both read from its parameters at
 * construction, with a generated Moshi adapter.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal class ACNAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    /**
     * Construction throws when code_snippet is null, while base_url may be absent.
     */
    val htmlCode: String = adParameters.params.code_snippet!!
    val baseDomain: String? = adParameters.params.base_url
}
