/*
 * Holds mutable analytics settings with defaults; being a data class, copies and equality compare
 * all seven fields.
 */
package com.talmetec.sdk.data

data class Analytics(
    var reportingFrequency: Int = 1,
    var aggregationEnabled: Boolean = true,
    var cacheDuration: Int = 3,
    var thirdPartyTrackingEnabled: Boolean = false,
    var advertisingId: String = "",
    var sendAdvertisingId: Boolean = true,
    var sendLocalDataToServer: Boolean = true
)
