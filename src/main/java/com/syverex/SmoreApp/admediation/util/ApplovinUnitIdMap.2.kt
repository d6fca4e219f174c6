package com.syverex.SmoreApp.admediation.util

import com.syverex.SmoreApp.helpers.CommonTools

fun parseApplovinUnitIdMap(data: String?): ApplovinUnitIdMap {
    // Anything under five characters is treated as empty, so null, blank or "[]" all give an empty
    // map without parsing.
    if (data == null || data.length < 5) return ApplovinUnitIdMap(listOf())

    try {
        // Gson returns null for input that is only whitespace or JSON null; that case also yields
        // an empty map.
        val jsonData = CommonTools.getCommonGsonBuilder().create().fromJson(data, Array<AppLovinUnitId>::class.java) ?: return ApplovinUnitIdMap(listOf())
        return ApplovinUnitIdMap(jsonData.toList())
    }
    catch (e: Exception) {
        // Malformed JSON is logged and falls through to the empty map, so callers never see a
        // parse exception.
        e.printStackTrace()
    }
    return ApplovinUnitIdMap(listOf())
}
