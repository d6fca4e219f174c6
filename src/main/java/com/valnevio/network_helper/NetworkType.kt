/*
 * Singleton subtypes name each connection kind, and VPN subtypes carry the transport underneath
 * the VPN.
 */
package com.valnevio.network_helper

import androidx.annotation.Keep

@Keep  // keeps the network type class names
open class NetworkType {
    object NONE: NetworkType()
    object WIFI: NetworkType()
    object MOBILE: NetworkType()
    open class VPN : NetworkType() {
        object WIFI: VPN()
        object MOBILE: VPN()
        object UNDETERMINED: VPN()
    }
}
