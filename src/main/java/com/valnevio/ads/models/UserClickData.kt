package com.valnevio.ads.models

import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AdSdk

/**
 * Internal data container used for keeping track of clicks between ad networks and ad
 * types
 * @see AdSdk
 * @see AdTypes
 */
internal data class UserClickData (
    val adSdk: AdSdk,
    val adType: AdTypes,
    val firstClickTime: Long,
    var numberOfClicks: Int
)
