/*
 * A WebViewClient that hands http and https navigations to the callback, but only within 200 ms of
 * a user tap. On page finish it injects the detection script into a ValnevioAdWebView. On error it
 * shows a black blank page.
 */
package com.valnevio.ads.adapters.view

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.valnevio.ads.helpers.AdmixesLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class ValnevioWebClient(private val callback: (Uri) -> Unit) : WebViewClient() {
    /**
     * Set by the web view's touch listener on ACTION_UP and cleared 200 ms later.
     */
    private var userClicked = false

    internal fun userClicked() {
        userClicked = true
        // The reset runs on the main dispatcher, so navigations the page starts after the window
        // closes load normally.
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            userClicked = false
        }
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        if (view is ValnevioAdWebView)
            view.injectJavaScript()
    }

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // Without a recent tap, navigation falls back to default handling.
        if (!userClicked) return super.shouldOverrideUrlLoading(view, request)
        // A null request yields the string "null", which fails every check below and reaches
        // super.
        val url = request?.url.toString()
        AdmixesLogger.d("shouldOverrideUrlLoading: %s", url)
        // Returning true cancels inline HTML navigations without calling the callback.
        if (url.startsWith("data:text/html")
            || url.contains("<html")) return true
        if (url.startsWith("http://") || url.startsWith("https://")) {
            AdmixesLogger.d("Is redirect: " + request?.isRedirect)
            // Redirects stay inside the WebView, so only the first URL of a chain reaches the
            // callback.
            if (request?.isRedirect == true) {
                return super.shouldOverrideUrlLoading(view, request)
            }
            val uri = Uri.parse(url)
            callback(uri)
            // True stops the WebView from loading the URL itself.
            return true
        }

        return super.shouldOverrideUrlLoading(view, request)
    }

    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // Replaces any error page with the same black page as loadBlankData.
        view?.loadDataWithBaseURL(
            "https://api.valnevio.com",
            "<html style=\"background-color: #000 !important\"></html>",
            "text/html",
            "utf-8",
            null
        )
    }

}
