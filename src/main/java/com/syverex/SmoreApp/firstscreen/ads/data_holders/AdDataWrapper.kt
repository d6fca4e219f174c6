/*
 * Holds one ad network's configuration for a placement and tracks when that cached ad goes stale.
 * Subclasses supply the network name. The expiry starts one hour after construction, and
 * startCacheExpiration can reset it later.
 */
package com.syverex.SmoreApp.firstscreen.ads.data_holders

import com.syverex.SmoreApp.data.model.AdNetworkDTO
import com.syverex.SmoreApp.data.model.type
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.firstscreen.ads.IAdWrapper

abstract class AdDataWrapper(adNetworkDTO: AdNetworkDTO, placementSource: String) :
    IAdWrapper {
    open val type: AdEnums.AdTypes = adNetworkDTO.parameters.type()
    val adDuration: Int
    private var mCacheExpirationTimestamp: Long

    init {
        adDuration = adNetworkDTO.parameters.ad_duration_override
        mCacheExpirationTimestamp =
            System.currentTimeMillis() + 3600000 // default cache lifetime: 1 hour
    }

    /**
     * A null value keeps the current deadline. Otherwise the deadline becomes now plus the given
     * seconds, so "30" gives now + 30000 ms.
     */
    override fun startCacheExpiration(cacheTimeSeconds: String?) {
        if (cacheTimeSeconds != null) {
            val timeInSeconds = cacheTimeSeconds.toInt()
            mCacheExpirationTimestamp = System.currentTimeMillis() + timeInSeconds * 1000
        }
    }

    override fun isExpired(): Boolean = System.currentTimeMillis() > mCacheExpirationTimestamp

    override fun getExpirationTimestamp(): Long = mCacheExpirationTimestamp

    override fun getAdReport(): String = "${getNetworkName()} ${type.name}"
}
