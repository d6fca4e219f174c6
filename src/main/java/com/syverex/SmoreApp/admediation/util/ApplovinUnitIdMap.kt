package com.syverex.SmoreApp.admediation.util

/**
 * Looks up unit ids by type. A missing type gives an empty string, and if a type appears twice the
 * first entry wins.
 */
data class ApplovinUnitIdMap(
    val applovinUnitIds: List<AppLovinUnitId>
) {

    fun getLockscreenPlacementId(): String {
        return applovinUnitIds.firstOrNull { it.adUnitIdType == "lockscreen_placement" }?.adUnitId ?: ""
    }

    fun getFeedPlacementId(): String {
        return applovinUnitIds.firstOrNull { it.adUnitIdType == "feed_placement" }?.adUnitId ?: ""
    }

    fun getHomePlacementId(): String {
        return applovinUnitIds.firstOrNull { it.adUnitIdType == "home_placement" }?.adUnitId ?: ""
    }

    fun getRVPlacementId(): String {
        return applovinUnitIds.firstOrNull { it.adUnitIdType == "rv_placement" }?.adUnitId ?: ""
    }

}
