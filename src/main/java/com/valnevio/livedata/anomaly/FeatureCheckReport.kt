/*
 * Holds one device check result: app and environment flags, optional identifiers and locations,
 * and lists of package names.
 */
package com.valnevio.livedata.anomaly

import com.squareup.moshi.JsonClass

/**
 * Moshi codegen pairs this class with FeatureCheckReportJsonAdapter, which requires every non-null
 * property to be present in the JSON.
 */
@JsonClass(generateAdapter = true)
data class FeatureCheckReport
    (
    val appVersion: String,
    val simIso: String?,
    val isRooted: Boolean,
    val isOnVpn: Boolean,
    val isOnEmulator: Boolean,
    val advertisingId: String?,
    val googlePlayLicense: String?,
    val gpsLocation: String?,
    val ipLocation: String?,
    val source: String,
    val autoclickerList: List<String>,
    val accessibilityList: List<String>,
    val installPackage: String
)
