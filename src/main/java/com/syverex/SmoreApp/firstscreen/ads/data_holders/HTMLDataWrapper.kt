/*
 * Wraps a custom HTML ad: the code snippet is required and construction throws if it is null,
 * while the base domain may be absent.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO

data class HTMLDataWrapper(val adNetworkDTO: AdNetworkDTO, val placementSource: String) :
    AdDataWrapper(adNetworkDTO, placementSource) {
    val htmlCode: String = adNetworkDTO.parameters.code_snippet!!
    val baseDomain: String? = adNetworkDTO.parameters.base_url
    override fun getNetworkName(): String = "VALNEVIO_CUSTOM_NETWORK"
}
