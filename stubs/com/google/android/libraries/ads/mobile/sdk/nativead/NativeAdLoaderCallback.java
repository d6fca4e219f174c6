// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public interface NativeAdLoaderCallback {
    void onNativeAdLoaded(NativeAd nativeAd);

    default void onAdFailedToLoad(LoadAdError adError) {
    }
}
