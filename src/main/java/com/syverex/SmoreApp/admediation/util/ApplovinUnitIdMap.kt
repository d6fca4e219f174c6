/*
 * Parses a JSON array of AppLovinUnitId entries and looks up ad unit ids by placement type,
 * returning an empty string when a type is missing.
 */
package com.syverex.SmoreApp.admediation.util

import com.syverex.SmoreApp.helpers.CommonTools

data class ApplovinUnitIdMap(
    val applovinUnitIds: List<AppLovinUnitId>
) {

    fun getLockscreenPlacementId(): String {
        // If a type repeats, the first matching entry wins.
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

fun parseApplovinUnitIdMap(data: String?): ApplovinUnitIdMap {
    // Input that is null or under five characters skips parsing and yields an empty map, as do a
    // null Gson result and any exception below.
    if (data == null || data.length < 5) return ApplovinUnitIdMap(listOf())

    try {
        val jsonData = CommonTools.getCommonGsonBuilder().create().fromJson(data, Array<AppLovinUnitId>::class.java) ?: return ApplovinUnitIdMap(listOf())
        return ApplovinUnitIdMap(jsonData.toList())
    }
    catch (e: Exception) {
        e.printStackTrace()
    }
    return ApplovinUnitIdMap(listOf())
}
