/*
 * A WebView that shows ad HTML and relays the page's detection events to native code. init enables
 * JavaScript, DOM storage, third-party cookies and dark rendering, and registers
 * JavaScriptInterface as AndroidInterface. Content goes through loadData, loadBlankData or
 * loadUrl, with placeholders replaced. After a ValnevioWebClient sees a page finish, it calls
 * injectJavaScript, whose wrapper sends detections to logIVTData. That method reports them to
 * Analytics, counts them, and forwards them to the optional ivtCallback. setWebViewClient installs
 * the touch listener that marks clicks, and disableScrolling blocks the scrolling overrides.
 */
package com.valnevio.ads.adapters.view

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.webkit.CookieManager
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.helpers.Utils.replacePlaceHolders

class ValnevioAdWebView(
    context: Context,
    private val baseUrl: String? = null,
    private val disableScrolling: Boolean = false,
    private val ivtCallback: IVTDetectionCallback? = null
) : WebView(context) {

    init {
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        // Third-party cookies are enabled per WebView instance, so each view sets this in init.
        CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            WebSettingsCompat.setForceDark(settings, WebSettingsCompat.FORCE_DARK_ON)
        }
        if (WebViewFeature.isFeatureSupported(WebViewFeature.ALGORITHMIC_DARKENING)) {
            WebSettingsCompat.setAlgorithmicDarkeningAllowed(settings, true)
        }
        // A black background matches the black html wrapper used by every load method, so
        // unpainted areas stay black.
        setBackgroundColor(Color.BLACK)
        // The interface must be registered before page scripts run, because the injected wrapper
        // looks up window.AndroidInterface when a detection fires.
        addJavascriptInterface(JavaScriptInterface(), "AndroidInterface")
    }

    /**
     * Delegates to the primary constructor with the same defaults. Being private, it is callable
     * only from this class.
     */
    private constructor(context: Context) : this(context, null, false, null)

    // Wraps the page's ivtCallback so detections are forwarded to AndroidInterface.logIVTData
    internal fun injectJavaScript() {
        // The script runs on each page finish and captures whatever window.ivtCallback exists at
        // that moment. The null second argument discards the script's result.
        evaluateJavascript(
            """
            (function() {
    // Backup the original ivtCallback function if it exists
    const originalIvtCallback = window.ivtCallback;

    // Define the new ivtCallback function
    window.ivtCallback = function(code, _ref, type, risk) {
        try {
            // Call the original ivtCallback if it exists
            if (typeof originalIvtCallback === "function") {
                originalIvtCallback(code, _ref, type, risk);
            }

            // Check for AndroidInterface and logIVTData separately
            if (!window.AndroidInterface) {
                console.warn("IVT-Debug AndroidInterface is not defined");
            } else if (typeof AndroidInterface.logIVTData !== "function") {
                console.warn("IVT-Debug AndroidInterface.logIVTData is not a function");
            } else {
                // Call the Android interface method if all checks pass
                console.warn("IVT-Debug An IVT detected successfully");
                AndroidInterface.logIVTData(code, _ref, type, risk);
            }
        } catch (error) {
            console.error("IVT-Debug An error occurred in ivtCallback:", error);
        }
    };
})();""".trimIndent(),
            null
        )
    }

    /**
     * Each call replaces the touch listener, so only the most recently set client receives click
     * marks.
     */
    override fun setWebViewClient(client: WebViewClient) {
        // The listener returns false so the touch still reaches the WebView; only ACTION_UP marks
        // a click, and only on an ValnevioWebClient.
        setOnTouchListener { _, event ->
            if (event != null && event.action == MotionEvent.ACTION_UP) { // on user click
                if (client is ValnevioWebClient) {
                    client.userClicked()
                }
            }
            false
        }
        super.setWebViewClient(client)
    }

    override fun computeScroll() {
        // Skipping computeScroll stops fling animations from advancing the scroll position.
        if (disableScrolling) return
        super.computeScroll()
    }

    override fun overScrollBy(
        deltaX: Int,
        deltaY: Int,
        scrollX: Int,
        scrollY: Int,
        scrollRangeX: Int,
        scrollRangeY: Int,
        maxOverScrollX: Int,
        maxOverScrollY: Int,
        isTouchEvent: Boolean
    ): Boolean {
        // Returning false without calling super means no over-scroll happens and no clamping is
        // reported.
        return if (disableScrolling) false else super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent)
    }

    /**
     * Ignores both programmatic and content-driven scroll requests, so the view stays at its
     * current offset.
     */
    override fun scrollTo(x: Int, y: Int) {
        if (disableScrolling) return
        super.scrollTo(x, y)
    }

    fun loadData(htmlCode: String) {
        // Only the fragment goes through replacePlaceHolders; the black wrapper is added around it
        // afterwards.
        val html = "<html style=\"background-color:#000\">${htmlCode.replacePlaceHolders()}</html>"
        loadDataWithBaseURL(
            if (baseUrl.isNullOrEmpty()) {
                "https://api.valnevio.com"
            } else {
                if (baseUrl.contains("https://")) baseUrl else "https://$baseUrl"
            },
            html,
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Clears the ad with an empty black page on the same fixed base as loadData's default,
     * matching what ValnevioWebClient loads on errors.
     */
    fun loadBlankData() {
        loadDataWithBaseURL(
            "https://api.valnevio.com",
            "<html style=\"background-color: #000 !important\"></html>",
            "text/html",
            "utf-8",
            null
        )
    }

    /**
     * Logs both the raw and the substituted URL at error level, then loads only the substituted
     * one.
     */
    override fun loadUrl(url: String) {
        AdmixesLogger.tag("PUBLABS_TEST").e("URL that was retrieved: $url")
        AdmixesLogger.tag("PUBLABS_TEST").e("URL to load: ${url.replacePlaceHolders()}")
        super.loadUrl(url.replacePlaceHolders())
    }

    /**
     * Inner so it can reach ivtCallback. WebView calls these methods on its own background thread,
     * not the main thread.
     */
    inner class JavaScriptInterface {
        /**
         * Only methods with this annotation are visible to page JavaScript on API 17 and above.
         */
        @JavascriptInterface
        fun logIVTData(code: Int, ref: String?, type: String?, risk: Double) {

            Analytics.escalatedIVTRequest(code, type, risk)
            // The log below reads the counter after this increment, so the count includes the
            // current detection.
            SPrefsHelper.incrementIvtRequests()

            AdmixesLogger.tag("WEBVIEW_IVT").d(
                "Count: ${SPrefsHelper.ivtRequests} IVT Data -> Code: $code, Ref: $ref, Type: $type, Risk: $risk"
            )

            // Forwarded only when a callback was supplied. Unlike the Analytics call, this
            // forwards ref as well.
            ivtCallback?.ivtResult(IVTResult(code, ref, type, risk))
        }
    }
}
