/*
 * Turns internal load outcomes into calls on a public AdLoadCallback. Errors reaching zza are
 * passed through unchanged. Results reaching zzb are mapped by fromInternalAd into Success or
 * Failure and then dispatched. The mapping accepts a zzlg response only if it carries an icon
 * asset. A zzlg response with no icon becomes INVALID_AD_RESPONSE. A zzlf response, which the
 * error text calls a banner, becomes INTERNAL_ERROR.
 */
package com.google.android.libraries.ads.mobile.sdk.iconad

import ads_mobile_sdk.zzbph
import ads_mobile_sdk.zzlc
import ads_mobile_sdk.zzlf
import ads_mobile_sdk.zzlg
import ads_mobile_sdk.zzlh
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadResult
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError
import com.google.android.libraries.ads.mobile.sdk.nativead.zze

/** Translates an internal ad load result into [AdLoadCallback] calls. */
internal class IconAdLoadCallbackAdapter(
  private val iconAdLoadCallback: AdLoadCallback,
) : zzbph() {

  override fun zza(error: LoadAdError) {
    iconAdLoadCallback.onAdFailedToLoad(error)
  }

  override suspend fun zzb(result: zzlc) {
    // The cast requires every result here to be a zzlh. Any other zzlc subtype throws
    // ClassCastException.
    when (val adLoadResult = fromInternalAd(result as zzlh)) {
      is AdLoadResult.Success -> iconAdLoadCallback.onAdLoaded(adLoadResult.ad)
      is AdLoadResult.Failure -> iconAdLoadCallback.onAdFailedToLoad(adLoadResult.error)
    }
  }

  companion object {
    /** Maps an internal ad to an [AdLoadResult]. */
    fun fromInternalAd(internalAd: zzlh): AdLoadResult<IconAd> =
      when (internalAd) {
        is zzlg -> {
          val iconAsset = internalAd.zzd().zzk().zzg

          // The icon is the one required asset, so a response without it fails even if the other
          // fields are present. The error carries the response's zzh() value.
          if (iconAsset == null) {
            AdLoadResult.Failure(
              LoadAdError(
                LoadAdError.ErrorCode.INVALID_AD_RESPONSE,
                "Icon ad response does not contain icon",
                internalAd.zzd().zzh(),
              )
            )
          } else {
            // The native response is wrapped in a zze, and the icon asset's zza() becomes the ad's
            // icon.
            AdLoadResult.Success(
              IconAdImpl(zze(internalAd.zzd()), iconAsset.zza()) as IconAd,
            )
          }
        }
        is zzlf -> {
          AdLoadResult.Failure(
            LoadAdError(
              LoadAdError.ErrorCode.INTERNAL_ERROR,
              "Invalid native ad response, icon ad requests should never return a banner ad.",
              internalAd.zzd().zzh(),
            )
          )
        }
      }
  }
}
