package com.valnevio.ads.adapters.ext

/*
 * Names NextGenAdapter uses for the full-screen event callbacks it attaches before showing an ad;
 * they are the callbacks of this package built with (adapterListener, adapter).
 */

/** Event callback of a rewarded ad: see [RewardedAdCallback]. */
internal typealias RewardedEventCallback = RewardedAdCallback

/** Event callback of a (rewarded) interstitial ad: see [InterstitialAdCallback]. */
internal typealias InterstitialEventCallback = InterstitialAdCallback

/** Event callback of an app open ad: see [AppOpenAdCallback]. */
internal typealias AppOpenEventCallback = AppOpenAdCallback
