/*
 * Turns each non-redirect navigation in the ad WebView into a click: the link opens in an outside
 * app and the ad's onClick runs.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.startActivitySafely
import timber.log.Timber

class ValnevioWebClient(val ad: ValnevioLAW) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // isRedirect is null when request is null, and that case takes the non-redirect path.
        val isRedirect = request?.isRedirect
        Timber.d("shouldOverrideUrlLoading: %s isRedirect: $isRedirect", request?.url)

        // Redirects are handled by the default WebView behaviour.
        if (isRedirect == true)
            return super.shouldOverrideUrlLoading(view, request)

        // Without a first-screen activity the click is neither opened nor counted, but navigation
        // is still blocked.
        if (request != null && Smore.getInstance().firstScreenActivity != null) {
            val intent = Intent(Intent.ACTION_VIEW, request.url)
            Smore.getInstance().firstScreenActivity!!.startActivitySafely(intent)
            ad.onClick()
        }
        return true
    }
}
