/*
 * Lists where a location came from, each with a lowercase string used in reports.
 */
package com.valnevio.anomaly

enum class LocationSource(
    val rawValue: String
) {
    Phone("phone"),
    Ip("ip")
}
