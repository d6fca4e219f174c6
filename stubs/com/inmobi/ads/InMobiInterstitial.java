// Stand-in for the InMobi SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.inmobi.ads;

import android.content.Context;

import com.inmobi.ads.listeners.InterstitialAdEventListener;

public class InMobiInterstitial {
    private InterstitialAdEventListener listener;

    public InMobiInterstitial(Context context, long placementId, InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void setListener(InterstitialAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAdLoadFailed(this, InMobiAdRequestStatus.noFill());
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show() {
    }
}
