/*
 * Wraps an Inbrain ad whose type is passed in, replacing the type the base class reads from the
 * parameters. A null placement_id throws at construction.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO
import com.syverex.SmoreApp.firstscreen.ads.AdEnums

data class InbrainDataWrapper(
    override val type: AdEnums.AdTypes,
    val adNetworkDTO: AdNetworkDTO,
    val placementSource: String
) :
    AdDataWrapper(adNetworkDTO, placementSource) {

    val placementId: String = adNetworkDTO.parameters.placement_id!!

    override fun getNetworkName(): String = "INBRAIN"
}
