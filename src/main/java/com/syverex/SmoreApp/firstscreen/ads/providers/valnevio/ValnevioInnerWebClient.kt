/*
 * WebViewClient that opens each navigation request in an outside app through the first-screen
 * activity when one exists, then runs the optional callback.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.valnevio

import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.startActivitySafely
import timber.log.Timber

class ValnevioInnerWebClient(private val callback: (() -> Unit)?) : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        Timber.d("shouldOverrideUrlLoading: %s", request?.url)
        if (request != null && Smore.getInstance().firstScreenActivity != null) {
            val intent = Intent(Intent.ACTION_VIEW, request.url)
            Smore.getInstance().firstScreenActivity!!.startActivitySafely(intent)
            callback?.invoke()
        }
        // Returning true keeps the WebView itself from navigating, even when no activity is
        // available.
        return true
    }
}
