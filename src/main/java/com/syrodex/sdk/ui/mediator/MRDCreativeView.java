package com.syrodex.sdk.ui.mediator;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.syrodex.sdk.AdState$AdStateRO;

/**
 * Web view showing an MRAID (HTML) creative. A page that navigates before the user has touched it is
 * redirecting on its own: the navigation is blocked and reported.
 */
public class MRDCreativeView extends WebView {

    public interface MRDCreativeViewListener {

        void storeImageToGalleryStatus(boolean success, String message);

        void onGestureDetected();

        void onAutoRedirectBlocked(String url);
    }

    private final MRDCreativeViewListener listener;
    private final RFMAdForensicsTouchGesture touchGesture;
    private final boolean interstitial;
    /**
     * Set on the first touch and never cleared. After that every navigation proceeds.
     */
    private boolean userTouched;

    /**
     * @param adState the ad's state; not read by the view.
     * @param touchGesture gesture that reports the ad, null for none.
     * @param interstitial true to fill the parent, false to keep the creative's size.
     */
    public MRDCreativeView(Context context, AttributeSet attrs, MRDCreativeViewListener listener,
                           AdState$AdStateRO adState, RFMAdForensicsTouchGesture touchGesture, boolean interstitial) {
        super(context, attrs);
        this.listener = listener;
        this.touchGesture = touchGesture;
        this.interstitial = interstitial;
        // MRAID creatives rely on scripts.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Before any touch, each navigation is cancelled by returning true and reported
                // with its url.
                if (!userTouched) {
                    MRDCreativeView.this.listener.onAutoRedirectBlocked(url);
                    return true;
                }
                // Returning false lets the web view load the url itself.
                return false;
            }
        });
    }

    /**
     * Loads the creative's HTML with the request url as its base; width and height are in dp.
     */
    public void loadAdContent(String html, String requestUrl, int width, int height) {
        // An interstitial keeps its layout. Others get the creative's size, centered; 320×50 dp at
        // density 2 gives 640×100 px.
        if (!interstitial) {
            setLayoutParams(new FrameLayout.LayoutParams(dp(width), dp(height), Gravity.CENTER));
        }
        // requestUrl is the base, so relative links in the HTML resolve against it.
        loadDataWithBaseURL(requestUrl, html, "text/html", "UTF-8", null);
    }

    public void resetAdView() {
        stopLoading();
        // After destroy the view cannot load again.
        destroy();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Set before the event is passed on, so a link followed by this tap is allowed.
        userTouched = true;
        // Checked on every event. The touch still reaches the page afterwards.
        if (touchGesture != null && touchGesture.isGesture(event)) {
            listener.onGestureDetected();
        }
        return super.onTouchEvent(event);
    }

    private int dp(int value) {
        // The int cast rounds down, so 1.5 px becomes 1.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
