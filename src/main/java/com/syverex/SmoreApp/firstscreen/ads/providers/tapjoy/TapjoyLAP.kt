package com.syverex.SmoreApp.firstscreen.ads.providers.tapjoy

import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.IAdProvider
import com.syverex.SmoreApp.firstscreen.ads.data_holders.TapjoyDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.BaseAdProvider
import timber.log.Timber

/**
 * Lock screen provider for the "tapjoy" ad network.
 *
 * A Tapjoy lock screen ad needs the Tapjoy Android SDK (com.tapjoy, 12.x API as used by
 * com.valnevio.tapjoy.TapjoyHelper), and that SDK is not a dependency of this build. So every
 * request fails at once through the listener, the way the other unsupported networks in
 * AdEnums.AdNetwork do, and the lock screen moves on to its next ad.
 */
class TapjoyLAP(
    private val dataWrapper: TapjoyDataWrapper,
    placement: String?
) : BaseAdProvider(placement), IAdProvider {

    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener) {
        Timber.d("tapjoy lockscreen ad requested for %s", dataWrapper.placementId)
        listener.onFailure("tapjoy lockscreen ad needs the Tapjoy SDK, which is not in the build", "AppError")
        listener.onComplete()
    }
}
