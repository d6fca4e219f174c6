/*
 * Pairs a package name with its version string; VpnExclude holds a list of these.
 */
package com.syverex.SmoreApp.data

data class Package(
    val packageName: String,
    val version: String,
)
