// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.rewarded;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;

/** No rewarded ad is ever loaded, so no instance exists and nothing is shown. */
public final class RewardedAd {
    private RewardedAdEventCallback adEventCallback;
    private ServerSideVerificationOptions serverSideVerificationOptions;

    private RewardedAd() {
    }

    /**
     * Fails before load returns, unlike the SDK, which reports later.
     */
    public static void load(AdRequest adRequest, AdLoadCallback<RewardedAd> adLoadCallback) {
        adLoadCallback.onAdFailedToLoad(LoadAdError.noFill());
    }

    public void setServerSideVerificationOptions(ServerSideVerificationOptions options) {
        this.serverSideVerificationOptions = options;
    }

    public RewardedAdEventCallback getAdEventCallback() {
        return adEventCallback;
    }

    public void setAdEventCallback(RewardedAdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
    }

    public void destroy() {
        adEventCallback = null;
    }
}
