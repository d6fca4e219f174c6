/*
 * Wraps a RevU ad whose type is given explicitly and whose placement id is required.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.model.AdNetworkDTO
import com.syverex.SmoreApp.firstscreen.ads.AdEnums

data class RevUDataWrapper(
    override val type: AdEnums.AdTypes,
    val adNetworkDTO: AdNetworkDTO,
    val placementSource: String
) : AdDataWrapper(adNetworkDTO, placementSource) {

    val placementId: String = adNetworkDTO.parameters.placement_id!!
    /**
     * Tokens are filled once, at construction: [UNIQUEUSERID] with the current user's uuid, or
     * empty text if there is none, and [PLACEMENTNAME] with placementSource.
     */
    val snippet: String =
        adNetworkDTO.parameters.code_snippet!!.replace(
            "[UNIQUEUSERID]",
            Smore.getInstance().appUser?.identity?.uuid ?: ""
        )
            .replace("[PLACEMENTNAME]", placementSource)

    override fun getNetworkName(): String = "REVU"
}
