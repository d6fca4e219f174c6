/*
 * Gives ValnevioLAW a URL-ad identity with a fixed network name, empty debug report and request
 * URL, and a report built from the web view's current URL.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.url_ad

import android.webkit.WebView
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAW

class UrlLeanLAW(container: WebView, adListener: ValnevioAdListener, adDurationOverride: Int) :
    ValnevioLAW(container, adListener, adDurationOverride) {
    override fun getNetworkName(): String {
        return "URL_AD"
    }

    override fun getAdDebugReport(): String {
        return ""
    }

    override fun getRequestUrl(): String? {
        return ""
    }

    override fun getAdReport(): String {
        // The url is null before any page has loaded, which gives "URL ad: null".
        return "URL ad: " + container?.url +"\n"
    }
}
