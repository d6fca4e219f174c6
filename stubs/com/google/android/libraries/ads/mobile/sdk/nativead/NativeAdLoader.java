// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.nativead;

import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

public final class NativeAdLoader {
    private NativeAdLoader() {
    }

    /**
     * Fails before load returns, unlike the SDK, which reports later.
     */
    public static void load(NativeAdRequest adRequest, NativeAdLoaderCallback adLoaderCallback) {
        adLoaderCallback.onAdFailedToLoad(LoadAdError.noFill());
    }
}
