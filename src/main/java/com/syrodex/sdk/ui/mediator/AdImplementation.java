package com.syrodex.sdk.ui.mediator;

import android.view.View;

/**
 * A creative shown by RFMActivity: createAdView, then load, then show; destroy when the activity ends.
 */
public interface AdImplementation {

    /**
     * Must come before load and show, because implementations build the views those use.
     */
    View createAdView();

    void load();

    void show();

    void destroy();

    /**
     * @return false while the back key must not close the ad.
     */
    boolean allowBackPress();
}
