/*
 * Public entry point for icon ads. It builds an internal loader from the IconAdRequest, then
 * passes a lambda that starts loading to zzjx's zzc().zzb(). Results come back through an
 * IconAdLoadCallbackAdapter.
 */
package com.google.android.libraries.ads.mobile.sdk.iconad

import ads_mobile_sdk.zzaii
import ads_mobile_sdk.zzbqo
import ads_mobile_sdk.zzjx
import ads_mobile_sdk.zzsq
import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback

/** Loads an [IconAd] with the specified [IconAdRequest]. */
public fun loadIconAd(adRequest: IconAdRequest, adLoadCallback: AdLoadCallback) {
  // Building happens before the hand-off, so any exception thrown while building reaches the
  // caller directly.
  val adLoader = buildAdRequest(adRequest)
  zzjx.zza()
    .zzc()
    .zzb(
      { adLoader.zzz(IconAdLoadCallbackAdapter(adLoadCallback)) },
    )
}

private fun buildAdRequest(request: IconAdRequest): zzbqo {
  val adRequestBuilder = zzjx.zza().zzj()

  adRequestBuilder.zza(request)
  adRequestBuilder.zzf(request)
  adRequestBuilder.zze(request)
  adRequestBuilder.zzd(request)
  adRequestBuilder.zzi(zzaii.zza(request))
  adRequestBuilder.zzh(zzaii.zza(request))
  // The ad type is fixed to ICON regardless of the request.
  adRequestBuilder.zzc(zzsq.ICON)
  adRequestBuilder.zzb(false)
  // zzg() finishes the builder, and zzc() yields the zzbqo loader.
  return adRequestBuilder.zzg().zzc()
}
