// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.iconad

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.Image
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError

/**
 * Kotlin interface with properties, the shape the first commit's IconAdImpl.kt overrides; no icon ad
 * is ever loaded, so there is no implementation here.
 */
interface IconAd {
    val icon: Image
    val headline: String
    val callToAction: String?
    val starRating: Double?
    var adEventCallback: IconAdEventCallback?

    fun destroy()

    companion object {
        @JvmStatic
        fun load(adRequest: IconAdRequest, adLoadCallback: AdLoadCallback<IconAd>) {
            adLoadCallback.onAdFailedToLoad(LoadAdError.noFill())
        }
    }
}
