/*
 * Wraps a Tapjoy ad, keeping only its placement id, which must be non-null or construction throws.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO

data class TapjoyDataWrapper(val adNetworkDTO: AdNetworkDTO, val placementSource: String) :
    AdDataWrapper(adNetworkDTO, placementSource) {

    val placementId: String = adNetworkDTO.parameters.placement_id!!

    override fun getNetworkName(): String = "TAPJOY"
}
