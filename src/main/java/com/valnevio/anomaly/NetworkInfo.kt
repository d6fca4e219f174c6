/*
 * Holds a network's name and whether the device is connected through a VPN.
 */
package com.valnevio.anomaly

data class NetworkInfo(
    val name: String,
    val isOnVpn: Boolean
)
