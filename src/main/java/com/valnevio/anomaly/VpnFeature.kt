/*
 * Holds the VPN findings for each network and flattens them into a report Bundle.
 */
package com.valnevio.anomaly

import android.os.Bundle

data class VpnFeature(
    val networksInfo: List<NetworkInfo>
) : Feature {
    override fun toReportBundle(): Bundle {
        return Bundle().apply {
            // Both arrays keep list order, so index i in each array describes the same network.
            putStringArray("network_names", networksInfo.map { it.name }.toTypedArray())
            putBooleanArray("network_is_on_vpn", networksInfo.map { it.isOnVpn }.toBooleanArray())
        }
    }
}
