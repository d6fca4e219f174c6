/*
 * Carries the SIM slot states and country code, writing the states as an int array and the
 * possibly null code to a reporting Bundle.
 */
package com.valnevio.anomaly

import android.os.Bundle

data class SimCardFeature(
    val simStates: List<Int>,
    val simCountryIso: String?
) : Feature {

    override fun toReportBundle(): Bundle {
        return Bundle()
            .apply {
                putIntArray("sim_states", simStates.toIntArray())
                putString("sim_country_iso", simCountryIso)
            }
    }
}
