// Stand-in for the InMobi SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.inmobi.ads;

import android.content.Context;
import android.widget.RelativeLayout;

import com.inmobi.ads.listeners.BannerAdEventListener;

public class InMobiBanner extends RelativeLayout {
    private BannerAdEventListener listener;

    public InMobiBanner(Context context, long placementId) {
        super(context);
    }

    public void setListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            listener.onAdLoadFailed(this, InMobiAdRequestStatus.noFill());
        }
    }

    public void destroy() {
        listener = null;
    }
}
