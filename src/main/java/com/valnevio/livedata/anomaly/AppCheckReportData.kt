/*
 * Carries the app version plus rooted, VPN and emulator flags as JSON fields.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppCheckReportData(
    val appVersion: String,
    val isRooted: Boolean,
    val isOnVpn: Boolean,
    val isOnEmulator: Boolean,
)
