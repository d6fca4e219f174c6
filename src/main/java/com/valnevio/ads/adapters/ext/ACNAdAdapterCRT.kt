/*
 * A web view adapter whose loadPage writes the ACN wrapper's HTML, and throws when the wrapper has
 * another type.
 */
package com.valnevio.ads.adapters.ext

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.models.wrappers.ACNAdDataWrapper

class ACNAdAdapterCRT: WebViewAdAdapter {

    constructor(sdk: AdmixesAdsSDK) : super(sdk)

    override suspend fun loadPage() {
        webView?.loadData((_dataWrapper as? ACNAdDataWrapper)!!.htmlCode)
    }
}
