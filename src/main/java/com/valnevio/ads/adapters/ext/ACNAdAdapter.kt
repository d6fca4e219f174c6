/*
 * Shows an HTML ad from an ACN data wrapper in its own web view. Loading creates the view, wires a
 * client that opens clicked links through an intent, and reports loaded. Showing then writes the
 * wrapper's HTML and reports ready and displayed together. The wrapper and view live in fields
 * between the two calls, so a show needs a successful load before it.
 */
package com.valnevio.ads.adapters.ext

import android.content.Intent
import android.webkit.WebChromeClient

import androidx.activity.ComponentActivity

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapter
import com.valnevio.ads.adapters.ViewAdapter
import com.valnevio.ads.adapters.view.ValnevioAdWebView
import com.valnevio.ads.adapters.view.ValnevioWebClient
import com.valnevio.ads.callbacks.adapter.IViewAdapterListener
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.models.AdmixesError
import com.valnevio.ads.models.NativeAdViewBinderBase
import com.valnevio.ads.models.wrappers.ACNAdDataWrapper
import com.valnevio.ads.models.wrappers.AdDataWrapper

class ACNAdAdapter: AdMixesAdapter, ViewAdapter {

    constructor(sdk: AdmixesAdsSDK) : super(sdk)
    private var _dataWrapper: ACNAdDataWrapper? = null
    private var _webView: ValnevioAdWebView? = null

    override val sdkVersion: String = "1.0.0"
    override val adapterVersion: String = "1.0.0"

    override fun loadViewAd(
        dataWrapper: AdDataWrapper,
        listener: IViewAdapterListener,
        activity: ComponentActivity?,
        nativeAdViewBinders: Array<NativeAdViewBinderBase>?,
    ) {
        try {
            // The unchecked cast throws for any other wrapper type, and the catch below turns that
            // into adapterLoadFailed.
            _dataWrapper = dataWrapper as ACNAdDataWrapper
            _webView = ValnevioAdWebView(sdk.context, _dataWrapper!!.baseDomain)

            // Clicked links are opened outside the ad web view
            val webViewClient =
                ValnevioWebClient(callback = { url ->
                    val intent = Intent(Intent.ACTION_VIEW, url)
                    activity?.startActivity(intent)
                    listener.onAdViewClicked()
                })

            _webView?.webViewClient = webViewClient
            _webView?.webChromeClient = WebChromeClient()

            // The ad HTML isn't written yet, so the view stays blank until showViewAd.
            _webView?.loadBlankData()
            listener.onAdViewLoaded()
        } catch (ex: Exception) {
            AdmixesLogger.Forest.e(ex, "Failed to create an ${dataWrapper.networkName()} ad")
            listener.onAdViewLoadFailed(AdmixesError.adapterLoadFailed)
        }
    }

    override fun showViewAd(
        activity: ComponentActivity?,
        listener: IViewAdapterListener,
    ) {
        // If no load has created a web view, the show reports adExpired and stops.
        if (_webView == null) {
            listener.onAdViewPrepareFailed(error = AdmixesError.adExpired)
            return
        }

        // The !! holds because load sets the wrapper before it creates the web view.
        _webView?.loadData(_dataWrapper!!.htmlCode)
        listener.onAdViewReady(_webView)
        listener.onAdViewDisplayed()
    }

    /**
     * The fields stay set, so a later showViewAd would load the same HTML again.
     */
    override fun decomission() {
        super.decomission()
        _webView?.stopLoading()
        _webView?.loadBlankData()
    }
}
