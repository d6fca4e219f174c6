// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.common;

public interface AdLoadCallback<T> {
    void onAdLoaded(T ad);

    default void onAdFailedToLoad(LoadAdError adError) {
    }
}
