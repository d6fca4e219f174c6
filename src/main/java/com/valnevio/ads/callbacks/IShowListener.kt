/*
 * Listener getting the ad on completion or expiry; loadAdNotCalled passes none.
 */
package com.valnevio.ads.callbacks

import com.valnevio.ads.models.AdmixesAd

interface IShowListener {
    fun adCompleted(ad: AdmixesAd)
    fun adExpired(ad: AdmixesAd)
    fun loadAdNotCalled()
}
