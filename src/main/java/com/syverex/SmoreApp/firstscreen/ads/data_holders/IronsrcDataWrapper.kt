/*
 * Wraps an IronSource ad: the ad unit is required and throws on null, while the placement name is
 * optional and stays nullable.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO

data class IronsrcDataWrapper(val adNetworkDTO: AdNetworkDTO, val placementSource: String) :
    AdDataWrapper(adNetworkDTO, placementSource) {

    val adUnit: String = adNetworkDTO.parameters.ad_unit!!
    val placement: String? = adNetworkDTO.parameters.placement

    override fun getNetworkName(): String = "IRONSOURCE"
}
