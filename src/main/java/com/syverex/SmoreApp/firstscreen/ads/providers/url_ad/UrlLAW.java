/*
 * Wraps a WebView ad whose request URL is fixed when the wrapper is built. It passes the view,
 * listener and priority to the parent wrapper and supplies only the URL, a one-line report, an
 * empty debug report and the "valnevio" network name.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.url_ad;

import android.webkit.WebView;

import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener;
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAW;

// LAW - Lockscreen Ad Wrapper
public class UrlLAW extends ValnevioLAW {
    // Ad settings
    final String mRequestUrl;

    public UrlLAW(WebView adView, String adRequestUrl, ValnevioAdListener listener, int priority){
        super(adView, listener, priority);
        mRequestUrl = adRequestUrl;
    }

    @Override
    public String getRequestUrl() {
        return mRequestUrl;
    }

    @Override
    public String getAdReport(){
        // For example, a request URL of "u" gives "Valnevio Ad URL: u" followed by a newline.
        return "Valnevio Ad URL: " + mRequestUrl + "\n";
    }

    @Override
    public String getAdDebugReport(){
        return "";
    }

    @Override
    public String getNetworkName(){
        return "valnevio";
    }
}
