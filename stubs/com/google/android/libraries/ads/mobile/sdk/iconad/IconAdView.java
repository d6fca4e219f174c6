// Stand-in for the Google Mobile Ads Next-Gen SDK (not served by the registry): only the members this app calls; loads report no fill.
package com.google.android.libraries.ads.mobile.sdk.iconad;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Root of an icon ad layout. The asset views are only recorded: no icon ad is ever loaded, so there
 * are no clicks or impressions to track on them.
 */
public class IconAdView extends FrameLayout {
    private View callToActionView;
    private View headlineView;
    private View iconView;
    private View starRatingView;
    private IconAd iconAd;

    public IconAdView(Context context) {
        super(context);
    }

    public IconAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IconAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCallToActionView(View view) {
        callToActionView = view;
    }

    public void setHeadlineView(View view) {
        headlineView = view;
    }

    public void setIconView(View view) {
        iconView = view;
    }

    public void setStarRatingView(View view) {
        starRatingView = view;
    }

    public void registerIconAd(IconAd iconAd) {
        this.iconAd = iconAd;
    }
}
