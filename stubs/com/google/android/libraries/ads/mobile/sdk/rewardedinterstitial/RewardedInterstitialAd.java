// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial;

import android.app.Activity;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.LoadAdError;
import com.google.android.libraries.ads.mobile.sdk.rewarded.OnUserEarnedRewardListener;

/** No rewarded interstitial is ever loaded, so no instance exists and nothing is shown. */
public final class RewardedInterstitialAd {
    private RewardedInterstitialAdEventCallback adEventCallback;

    private RewardedInterstitialAd() {
    }

    /**
     * Fails before load returns, unlike the SDK, which reports later.
     */
    public static void load(AdRequest adRequest, AdLoadCallback<RewardedInterstitialAd> adLoadCallback) {
        adLoadCallback.onAdFailedToLoad(LoadAdError.noFill());
    }

    public RewardedInterstitialAdEventCallback getAdEventCallback() {
        return adEventCallback;
    }

    public void setAdEventCallback(RewardedInterstitialAdEventCallback adEventCallback) {
        this.adEventCallback = adEventCallback;
    }

    public void show(Activity activity, OnUserEarnedRewardListener onUserEarnedRewardListener) {
    }

    public void destroy() {
        adEventCallback = null;
    }
}
