/*
 * Holds an ad configuration whose parameters must carry a zone_id, which is read into zoneId when
 * the object is constructed.
 */
package com.valnevio.ads.models.wrappers

import com.valnevio.ads.helpers.AdSdk
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VerveAdDataWrapper(override val adSdk: AdSdk,
                         override val adParameters: AdParameters,
                         override var isLockScreen: Boolean = false,
                         override var isBackup: Boolean = false): AdDataWrapper(adSdk, adParameters, isLockScreen, isBackup) {

    /**
     * The !! makes construction throw if zone_id is null, so a wrapper without one cannot be
     * created.
     */
    val zoneId = adParameters.params.zone_id!!

}
