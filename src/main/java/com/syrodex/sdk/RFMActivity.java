/*
 * Hosts a full-screen ad chosen by the "creativeType" intent extra, which defaults to MRAID.
 * onCreate builds a relative layout holding a centered frame, then asks createAdView2 for an
 * AdImplementation and its view. showAd then loads and shows that implementation, or finishes the
 * activity when no implementation matched. onDestroy detaches the view and destroys the
 * implementation, and onKeyDown lets the implementation refuse the back key.
 */
package com.syrodex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syrodex.sdk.ui.mediator.AdImplementation;
import com.syrodex.sdk.ui.mediator.MraidImplementation;
import com.syrodex.sdk.ui.mediator.VastImplementation;
import com.syrodex.sdk.vast.views.RFMNativeMediaView;
import com.syrodex.util.RFMLog;

/**
 *
 * Generic Interstitial Activity that display creative views
 *
 *
 */
public class RFMActivity extends Activity {

    private View adView;
    private AdImplementation adImplementation;
    private String creativeType;
    private final String logTag = "RFMActivity";
    private FrameLayout contentFrame;
    /**
     * Used as the view id of the root RelativeLayout.
     */
    private int layoutId = 100;

    /**
     * Read from the "adkey" extra; it is -1 when the extra is absent.
     */
    private int adKey;

    @Override
    protected void attachBaseContext(Context newBase) {
        // The activity attaches to a context wrapped by BaseContextWrapper instead of the raw base
        // context.
        super.attachBaseContext(BaseContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent _interstitialIntent  = getIntent();
        creativeType = _interstitialIntent.getStringExtra("creativeType");
        if(creativeType == null){
            creativeType = "MRAID";
        }
        adKey    = _interstitialIntent.getIntExtra("adkey", -1);

        AdState$AdStateRO adState =  AdManager.getInstance().getAdState(adKey);
        // Native creatives may run without an ad state; any other type finishes the activity when
        // none is found.
        if(adState == null && !creativeType.equalsIgnoreCase("native") ){
            if ( RFMLog.canLogVerbose() ) {
                RFMLog.v( "RFMActivity", "adRequestStatus", "AdState not available available " );
            }
            finish();
        }

        final RelativeLayout layout = new RelativeLayout(this);
        layout.setId(layoutId);
        final RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        contentFrame = new FrameLayout(this);
        final FrameLayout.LayoutParams contentFrameParams =
                new FrameLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        Gravity.CENTER
                );
        contentFrame.setLayoutParams(contentFrameParams);
        layout.addView(contentFrame);

        setContentView(layout, layoutParams);

        adView = createAdView2();
        // A null view, as when creativeType matches none of the three branches, leaves the frame
        // empty; showAd then handles the missing implementation.
        if(adView != null){
            adView.setVisibility(View.VISIBLE);
            contentFrame.addView(adView);
        }

        showAd();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(contentFrame != null && adView!=null){
            contentFrame.removeView(adView);
        }
        // An exception from the implementation's teardown is caught and printed only at verbose
        // level, so it does not propagate out of onDestroy.
        try {
            if ( adImplementation != null ) {
                adImplementation.destroy();
            }
        } catch (final Exception e ) {
            if (RFMLog.canLogVerbose()) e.printStackTrace();
        }
    }

    private View createAdView2() {
        View view = null;
        // Matching ignores case, so "VAST2", "mraid" and "Native" each pick a branch; any other
        // value leaves adImplementation null.
        if(creativeType.equalsIgnoreCase("vast2")){
            Intent _vastIntent = getIntent();
            adImplementation = new VastImplementation(this,null,_vastIntent.getExtras());
            view = adImplementation.createAdView();
        }else if(creativeType.equalsIgnoreCase("MRAID")){
            // The MRAID view is built as an interstitial and given the touch gesture looked up for
            // adKey.
            adImplementation = new MraidImplementation(this, null, AdManager
                    .getInstance().getTouchGesture(adKey),
                    true, getIntent().getExtras());
            view = adImplementation.createAdView();
        }else if(creativeType.equalsIgnoreCase("native")){
            adImplementation = new RFMNativeMediaView(this, null, getIntent().getExtras());
            view = adImplementation.createAdView();
        }

         return view;
    }

    private void showAd() {
        if ( adImplementation != null) {
            // load runs before show on the same implementation; for MRAID this hands the HTML and
            // size to the view before it is made visible.
            adImplementation.load();
            adImplementation.show();
        } else {
            if (RFMLog.canLogDebug()) {
                RFMLog.d("RFMActivity", "adRequest", "Failed to show interstitial, missing ad implementation for mediation type " + creativeType);
            }
            finish();
        }
    }
     @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key and keeps the activity open while the
        // implementation disallows it; other keys get the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && !adImplementation.allowBackPress()) {
            RFMLog.d("RFMActivity", "RFMActivity", "Cancel Back press");
            // Cancel Back press
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
