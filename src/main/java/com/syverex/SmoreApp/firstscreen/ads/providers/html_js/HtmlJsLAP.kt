/*
 * Builds an ad that shows the wrapper's HTML code in a JavaScript-enabled web view and hands it to
 * the request listener at once. The remote-config flag isPreloadWebBG decides when the HTML is
 * loaded. When it is set, the HTML loads during fetchAd. Otherwise a blank page loads first, and
 * the HTML only replaces it when the ad reports an impression. Clicks and impressions from the web
 * view are forwarded to the provider's clicked and impressed.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.html_js

import android.webkit.WebChromeClient
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.data_holders.HTMLDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdApiResponse
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdWebView
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioWebClient
import timber.log.Timber

class HtmlJsLAP(
    val dataWrapper: HTMLDataWrapper,
    placement: String?
) : ValnevioLAP(placement) {

    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener?) {
        val context = Smore.getInstance()
        val webView = ValnevioAdWebView(context, dataWrapper.baseDomain)
        webView.settings.javaScriptEnabled = true

        val law = HtmlJsLAW(
            container = webView,
            htmlCode = dataWrapper.htmlCode,
            adListener = object : ValnevioAdListener {
                override fun onClicked() {
                    clicked()
                }

                override fun onImpressed() {
                    // In deferred mode the blank page set in fetchAd is replaced by the HTML only
                    // here, before the impression is counted.
                    if (!FirebaseRemoteConfigHelper.isPreloadWebBG) {
                        Timber.d("onImpressed loading")
                        webView.loadData(ValnevioAdApiResponse(dataWrapper.htmlCode))
                    }
                    impressed()
                }
            },
            adDurationOverride = dataWrapper.adDuration
        )

        webView.webViewClient = ValnevioWebClient(law)
        webView.webChromeClient = WebChromeClient()
        if (FirebaseRemoteConfigHelper.isPreloadWebBG) {
            Timber.d("onBackground loading")
            webView.loadData(ValnevioAdApiResponse(dataWrapper.htmlCode))
        } else {
            webView.loadBlankData()
        }

        // Success is reported without waiting for the page to load. The listener is nullable, so
        // with null no one is told, but loadFinished still runs.
        listener?.onSuccess(law)
        listener?.onComplete()
        loadFinished()
    }
}
