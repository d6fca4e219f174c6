/*
 * Ad data wrapper that takes its URL from the parameters' api_url when constructed.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public class UrlAdDataWrapper(
    override val adSdk: AdSdk,
    override val adParameters: AdParameters,
    override var isLockScreen: Boolean = false,
    override var isBackup: Boolean = false,
) : AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {
    /**
     * The !! makes construction throw when api_url is null.
     */
    val url: String = adParameters.params.api_url!!
}
