/*
 * Wraps a network entry for ads fetched from its configured URL.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO

data class URLAdDataWrapper(val adNetworkDTO: AdNetworkDTO, val placementSource: String) : AdDataWrapper(
    adNetworkDTO, placementSource) {
    /**
     * Read once at construction; a null api_url throws here.
     */
    val url: String = adNetworkDTO.parameters.api_url!!

    override fun getNetworkName(): String = "URL_AD"
}
