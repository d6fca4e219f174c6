/*
 * Pairs a location with an optional message as a Feature and flattens both into a Bundle of
 * strings for reporting.
 */
package com.valnevio.anomaly

import android.os.Bundle

data class LocationFeature(
    val location: Location,
    val message: String? = null
) : Feature {

    override fun toReportBundle(): Bundle {
        return Bundle()
            .apply {
                putString("country", location.country)
                // Stores the enum's raw string, not its name, so Ip is written as "ip".
                putString("source", location.source.rawValue)
                putString("message", message)
            }
    }
}
