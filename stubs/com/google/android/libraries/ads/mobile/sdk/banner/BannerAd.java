// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.banner;

import android.app.Activity;
import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/** No banner is ever loaded, so no instance exists. */
public final class BannerAd {
    private BannerAdEventCallback adEventCallback;

    private BannerAd() {
    }

    public static void load(BannerAdRequest adRequest, AdLoadCallback<BannerAd> adLoadCallback) {
        adLoadCallback.onAdFailedToLoad(LoadAdError.noFill());
    }

    public BannerAdEventCallback getAdEventCallback() {
        return adEventCallback;
    }

    public void setAdEventCallback(BannerAdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    /**
     * Gives null in this stub; the SDK returns the banner's view.
     */
    public View getView(Activity activity) {
        return null;
    }

    public void destroy() {
        adEventCallback = null;
    }
}
