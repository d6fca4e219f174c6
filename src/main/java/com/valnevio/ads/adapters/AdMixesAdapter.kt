/*
 * Base class for every ad network adapter: it holds the SDK, reports versions, gives no-op hooks,
 * and initialize reports failure unless overridden.
 */
package com.valnevio.ads.adapters

import com.valnevio.ads.AdmixesAdsSDK

abstract class AdMixesAdapter(val sdk: AdmixesAdsSDK) {

    open fun updateUserId(uuid: String) {}

    protected var onMarkAsDisplayed: (() -> Unit)? = null

    abstract val sdkVersion: String

    abstract val adapterVersion: String

    open suspend fun initialize(config: Map<String, String?>): Boolean {
        return false
    }

    open fun decomission() {}
}
