/*
 * A web view ad adapter for URL ads. loadPage opens the url of the current UrlAdDataWrapper in the
 * inherited webView. getWebView builds a ValnevioAdWebView whose client sends intercepted links to
 * an external ACTION_VIEW activity.
 */
package com.valnevio.ads.adapters.ext

import android.content.Context
import android.content.Intent
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.view.ValnevioAdWebView
import com.valnevio.ads.adapters.view.ValnevioWebClient
import com.valnevio.ads.models.wrappers.UrlAdDataWrapper

class UrlAdAdapterCRT(
    sdk: AdmixesAdsSDK
) : WebViewAdAdapter(sdk) {

    override suspend fun loadPage() {
        webView?.loadUrl((_dataWrapper as? UrlAdDataWrapper)!!.url)
    }

    fun getWebView(context: Context, ): WebView {
        return ValnevioAdWebView(context, null, false).apply {
            this.webViewClient = ValnevioWebClient {
                val i = Intent(Intent.ACTION_VIEW, it)
                // The context may not be an Activity, and starting an activity from a non-Activity
                // context without NEW_TASK throws.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(i)
            }
            this.webChromeClient = WebChromeClient()
        }
    }

}
