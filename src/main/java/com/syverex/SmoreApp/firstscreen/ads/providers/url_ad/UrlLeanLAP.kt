/*
 * Builds an ad from a preset URL without making a request of its own. The profile is unused and
 * success is reported synchronously. It creates a script-enabled web view, wraps it in UrlLeanLAW
 * with the wrapper's duration, and lets the remote config preload flag decide whether the URL
 * loads now or on first impression. The WebView is created on the calling thread, so this method
 * must run on the main thread.
 */
package com.syverex.SmoreApp.firstscreen.ads.providers.url_ad

import android.webkit.WebChromeClient
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.firstscreen.ads.AdRequestListener
import com.syverex.SmoreApp.firstscreen.ads.AdRequestProfile
import com.syverex.SmoreApp.firstscreen.ads.data_holders.URLAdDataWrapper
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdListener
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioAdWebView
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioLAP
import com.syverex.SmoreApp.firstscreen.ads.providers.valnevio.ValnevioWebClient
import timber.log.Timber

class UrlLeanLAP(val dataWrapper: URLAdDataWrapper, placement: String?) : ValnevioLAP(placement) {

    override fun fetchAd(profile: AdRequestProfile?, listener: AdRequestListener?) {
        val valnevioAd = ValnevioAdWebView(Smore.getInstance())
        // Scripts are enabled before any load, so the page at dataWrapper.url can run them.
        valnevioAd.settings.javaScriptEnabled = true
        val law = UrlLeanLAW(valnevioAd, object : ValnevioAdListener {
            override fun onClicked() {
                clicked()
            }

            override fun onImpressed() {
                if (!FirebaseRemoteConfigHelper.isPreloadWebBG) {
                    Timber.d("onImpressed loading")
                    valnevioAd.loadUrl(dataWrapper.url)
                }
                impressed()
            }
        }, dataWrapper.adDuration)

        valnevioAd.webViewClient = ValnevioWebClient(law)
        valnevioAd.webChromeClient = WebChromeClient()
        if (FirebaseRemoteConfigHelper.isPreloadWebBG) {
            Timber.d("onBackground loading")
            valnevioAd.loadUrl(dataWrapper.url)
        } else {
            // Without preloading, a blank placeholder is shown until onImpressed calls loadUrl.
            valnevioAd.loadBlankData()
        }
        // Success is reported before the page has finished, or even started, loading.
        listener?.onSuccess(law)
        listener?.onComplete()
        loadFinished()
    }
}
