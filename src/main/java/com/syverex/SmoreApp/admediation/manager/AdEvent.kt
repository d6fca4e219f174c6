/*
 * Holds one placement's running ad impression and click counts, changed in place by the collector.
 */
package com.syverex.SmoreApp.admediation.manager

data class AdEvent(
    val placementId: String,
    var impressions: Int,
    var clicks: Int
)
