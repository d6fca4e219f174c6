/*
 * Wraps a list of Package entries for VPN exclusion.
 */
package com.syverex.SmoreApp.data

data class VpnExclude(
    val packages: List<Package>,
)
