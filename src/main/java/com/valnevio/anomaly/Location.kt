/*
 * Pairs a possibly null country code with the source it came from.
 */
package com.valnevio.anomaly

data class Location(val country: String?, val source: LocationSource)
