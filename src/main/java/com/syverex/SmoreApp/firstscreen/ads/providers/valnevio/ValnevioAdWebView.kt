/*
 * WebView that shows ad HTML on a black page, with JavaScript, DOM storage and third-party cookies
 * turned on and dark mode forced where supported. loadData wraps the API snippet in a body;
 * loadBlankData replaces it with an empty black page.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import timber.log.Timber

class ValnevioAdWebView(context: Context, val baseUrl: String? = null) : WebView(context) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        // Third-party cookies are accepted for this view only.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)

        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(
                settings, WebSettingsCompat.FORCE_DARK_ON
            )
        }
    }

    fun loadData(response: ValnevioAdApiResponse) {
        val html = "<html><body style=\"background-color:#000\">${response.htmlcode}</body></html>"
        Timber.d("html: [%s]", html)
        loadDataWithBaseURL(
            // Without a base URL, fall back to the valnevio origin.
            baseUrl?.takeIf { it.isNotEmpty() }?.let {
                if (it.contains("https://")) it else "https://${it}"
            } ?: "https://api.valnevio.com",
            html, "text/html", "utf-8", null)
    }

    fun loadBlankData() {
        loadDataWithBaseURL("https://api.valnevio.com",
            "<html style=\"background-color: #000 !important\"></html>", "text/html", "utf-8", null)
    }
}
