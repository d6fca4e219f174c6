/*
 * Wraps an HTML ad in a WebView that loads the ad's content and treats any link the page follows
 * as a click. load moves construction to the main thread, where a WebView must be created. It then
 * loads the markup and reports success at once, without waiting for the page to finish. render
 * adds the WebView to the ad view, and startCacheExpiration takes the expiry from the ad's
 * expiration date.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.cms;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.syverex.SmoreApp.Smore;
import com.syverex.SmoreApp.firstscreen.ClickableAd;
import com.syverex.SmoreApp.firstscreen.ads.AdRenderListener;
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener;
import com.syverex.SmoreApp.firstscreen.ads.Lab465AdView;
import com.syverex.SmoreApp.firstscreen.ads.providers.LockscreenAW;
import com.syverex.SmoreApp.helpers.DateHelper;
import com.syverex.SmoreApp.helpers.ThreadHelper;

class CmsLAWHtml extends ClickableAd implements LockscreenAW {
    private final WebView mWebView;
    private CmsAP.Ad mAd;
    private int mAdDurationOverride;

    private CmsLAWHtml(CmsAP.Ad ad, int adDurationOverride) {
        mAd = ad;
        mAdDurationOverride = adDurationOverride;
        mWebView = new WebView(Smore.getInstance());
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With overview mode and wide viewport off, the page is laid out at the WebView's own
        // width instead of being zoomed out to fit a wider layout.
        mWebView.getSettings().setLoadWithOverviewMode(false);
        mWebView.getSettings().setUseWideViewPort(false);
        mWebView.setWebChromeClient(new WebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                onClick();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // The app context is not an activity, so starting an activity from it needs a new
                // task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    Smore.getInstance().startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No installed app handles this link; the WebView stays on the ad page.
                }
                // Returning true stops the WebView from navigating itself.
                return true;
            }
        });
    }

    public static void load(CmsAP.Ad ad, final AdRequestListener listener, int adDurationOverride) {
        ThreadHelper.runOnMainThread(0, ()-> loadOnMainThread(ad, listener, adDurationOverride));
    }

    private static void loadOnMainThread(CmsAP.Ad ad, AdRequestListener listener, int adDurationOverride) {
        CmsLAWHtml law = new CmsLAWHtml(ad, adDurationOverride);
        law.mWebView.loadDataWithBaseURL("", ad.content, "text/html", "UTF-8", "");
        listener.onSuccess(law);
        listener.onComplete();
    }

    @Override
    public void render(Lab465AdView adView, AdRenderListener listener) {
        setRenderListener(listener);
        // The WebView is added only when the ad view agrees to render it, yet the listener hears
        // success in both cases.
        if (adView.shouldRender(this, listener)) {
            adView.addRenderView(mWebView);
        }
        listener.onSuccess();
    }

    @Override
    public int getLifetimeInSeconds() {
        // An override of 0 or less uses the settings' cycle seconds; an override of 15 gives 15.
        return mAdDurationOverride <= 0 ? Smore.getInstance().getSettings().getCycleAdSeconds() : mAdDurationOverride;
    }

    @Nullable
    @Override
    public String getRequestUrl() {
        return null;
    }

    @Nullable
    @Override
    public String getDestinationUrl() {
        return null;
    }


    @Override
    public String getAdReport() {
        String report = "";
        report += "URL: " + mAd.url + "\n";
        return report;
    }

    @Override
    public String getAdDebugReport() {
        return "";
    }

    @Override
    public String getNetworkName() {
        return "cms/html";
    }

    @Override
    public void startCacheExpiration(String destinationUrl) {
        // Stores the expiry as milliseconds since the epoch, parsed from the ad's expiration_dt.
        mCacheExpirationTimestamp = DateHelper.dateStringToDate(mAd.expiration_dt).getTime();
    }
}
