/*
 * Shows an offers web page in an in-app WebView with a close button, and the back action walks the
 * page history before closing. onCreate reads the offers link from settings, appends two query
 * parameters, sets up the WebView and loads the link, then sends an opened event. The nested
 * WebClient decides each navigation. https links with an "email" parameter or on another host load
 * normally. https links on the offers host are reloaded with a decrypted cached value appended.
 * Any other scheme is handed to an external app.
 */
package com.syverex.SmoreApp

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.syverex.SmoreApp.databinding.FluentsOfferWebviewBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.SecurityHelper

class FluentOfferActivity : AppCompatActivity() {

    private lateinit var layoutBinding: FluentsOfferWebviewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = FluentsOfferWebviewBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)

        layoutBinding.closeWebView.setOnClickListener {
            finish()
        }

        val fluentOffersLink = Smore.getInstance().settings.fluentOffersLink
        val link = attachQueryParamsToUrl(fluentOffersLink)

        layoutBinding.webview.settings.javaScriptEnabled = true
        layoutBinding.webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        layoutBinding.webview.settings.domStorageEnabled = true
        layoutBinding.webview.webViewClient = WebClient(this)
        layoutBinding.webview.loadUrl(link)

        FirebaseEvents.sendFluentOfferOpened()
    }

    private fun attachQueryParamsToUrl(url: String): String {
        val sid1 = "&s1=com.valnevio.donately"
        val studyUuid = Smore.getInstance().userIdentity.uuid
        val sid2 = "&s2=$studyUuid"
        return "$url$sid1$sid2"
    }

    override fun onBackPressed() {
        if (layoutBinding.webview.canGoBack()) {
            layoutBinding.webview.goBack()
        } else {
            finish()
        }
    }

    class WebClient(val activity: Activity) :
        WebViewClient() {
        /**
         * Returning false lets the WebView load the URL itself, and true means this method took
         * over. A link on the offers host with a null view returns true and loads nothing.
         */
        override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest): Boolean {
            val uri = request.url
            if (uri?.scheme == "https") {
                val firstParameter = uri.queryParameterNames
                if (firstParameter.contains("email")) {
                    return false
                } else if (!isOffersHost(uri)) {
                    return false
                } else if (view != null) {
                    val security = SecurityHelper
                    val decrypted = security.decryptFromCache(Smore.getInstance(),"fluent_info")
                    // The original navigation is cancelled by the true below and replaced by this
                    // load with the cached value added.
                    view.loadUrl(uri.toString() + decrypted)
                }
            } else {
                // Non-https schemes (and a null uri) go to whatever app handles ACTION_VIEW; with
                // no handler the link is left unopened.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = uri
                try {
                    activity.startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    // No installed app handles this link.
                }
            }

            return true
        }

        /**
         * The host is compared ignoring case. If the configured link has no host, no URL matches,
         * so every https link without "email" loads normally.
         */
        private fun isOffersHost(uri: Uri): Boolean {
            val offersHost = Uri.parse(Smore.getInstance().settings.fluentOffersLink).host
            return offersHost != null && offersHost.equals(uri.host, ignoreCase = true)
        }
    }
}
