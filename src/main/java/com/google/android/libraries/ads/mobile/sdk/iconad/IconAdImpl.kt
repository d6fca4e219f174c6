/*
 * Presents a loaded native ad as an icon ad: the headline, call to action, star rating and
 * AdChoices info are copied from the wrapped native ad once, at construction, while the icon image
 * is supplied by the caller. Setting the callback goes through a delegate, and destroy() forwards
 * to the native ad.
 */
package com.google.android.libraries.ads.mobile.sdk.iconad

import ads_mobile_sdk.zzcks
import com.google.android.libraries.ads.mobile.sdk.common.AdChoicesInfo
import com.google.android.libraries.ads.mobile.sdk.common.Image
import com.google.android.libraries.ads.mobile.sdk.nativead.zze

/** [IconAd] implementation backed by a native ad. */
internal class IconAdImpl(
  val nativeAdImpl: zze,
  override val icon: Image,
) : IconAd {

  override val headline: String = nativeAdImpl.headline
  override val callToAction: String? = nativeAdImpl.callToAction
  override val starRating: Double? = nativeAdImpl.starRating
  private val adChoicesInfo: AdChoicesInfo? = nativeAdImpl.adChoicesInfo

  // Forwards each newly set callback to the native ad's callback holder.
  private val adEventCallbackDelegate =
    zzcks<IconAdEventCallback?>(null) {
      val callbackHolder = nativeAdImpl.zza().zzg()
      // Locks the holder so this write is serialized with any other code that synchronizes on the
      // same object.
      synchronized(callbackHolder) { callbackHolder.zzm(it) }
    }

  override var adEventCallback by adEventCallbackDelegate

  override fun destroy() {
    // Destroying the icon ad destroys the wrapped native ad as well.
    nativeAdImpl.destroy()
  }
}
