/*
 * Process-wide atomic flags for initialization and for banner, interstitial and native loading;
 * all start false.
 */
package com.valnevio.ads.adapters.helpers

import java.util.concurrent.atomic.AtomicBoolean

object VungleAdapterHelper {
    var isInitializing = AtomicBoolean(false)
    var bannerLoading = AtomicBoolean(false)
    var interstitialLoading = AtomicBoolean(false)
    var nativeLoading = AtomicBoolean(false)
}
