/*
 * Hosts orca in a WebView and carries messages both ways. The constructor enables JavaScript,
 * registers OrcaInterface as MinoLinAndroid and loads BASE_URL with api_token and user_identifier;
 * a main-frame load error goes to MinoLin.onOrcaFailed. Orca's calls into OrcaInterface parse
 * their arguments on the calling thread. They then post the work to the main thread, where it
 * updates MinoLin or invokes the callback fields set on this object.
 */
package com.minolin.tapsdk

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.minolin.tapresearchkotlinsdk.R
import com.minolin.tapsdk.callback.TRContentCallback
import com.minolin.tapsdk.callback.TRErrorCallback
import com.minolin.tapsdk.models.OfferConfiguration
import com.minolin.tapsdk.models.TRError
import com.minolin.tapsdk.models.TRPlacement
import com.minolin.tapsdk.models.TRReward
import org.json.JSONArray
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Holds the web view running orca (BASE_URL, opened with the API token and user identifier).
 * The SDK calls orca through [evaluateJavascript]; orca answers through the "MinoLinAndroid"
 * JavaScript interface, whose calls are handed to the main thread.
 */
@SuppressLint("SetJavaScriptEnabled")
internal class Orchestrator(context: Context, apiToken: String, userIdentifier: String?) {
    /**
     * Each callback is read when orca's message is handled, so the one assigned at that moment
     * receives it; null drops the message.
     */
    var contentCallback: TRContentCallback? = null
    var showContentForPlacementErrorCallback: TRErrorCallback? = null
    var sendUserAttributesErrorCallback: TRErrorCallback? = null
    /** The activity showing [webView] while content is open. */
    var contentActivity: WeakReference<Activity>? = null

    val webView = WebView(context)
    /**
     * JavascriptInterface methods run on a WebView background thread, so every OrcaInterface
     * method hands its work to this main-thread handler.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        // Orca reaches the SDK through this name; renaming it breaks every call from the page.
        webView.addJavascriptInterface(OrcaInterface(), "MinoLinAndroid")
        webView.webViewClient = object : WebViewClient() {
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                // Only a failed main page counts as orca failing; a broken image or script inside
                // the page is ignored.
                if (request.isForMainFrame) {
                    MinoLin.onOrcaFailed()
                }
            }
        }
        // A null identifier becomes an empty value, giving user_identifier= in the query.
        val url = Uri.parse(context.getString(R.string.BASE_URL)).buildUpon()
            .appendQueryParameter("api_token", apiToken)
            .appendQueryParameter("user_identifier", userIdentifier ?: "")
            .build()
        webView.loadUrl(url.toString())
    }

    fun evaluateJavascript(script: String) {
        webView.evaluateJavascript(script, null)
    }

    private inner class OrcaInterface {
        /** placementsJson: array of objects with a "tag". */
        @JavascriptInterface
        fun orcaReady(placementsJson: String) {
            // Parsed before posting: malformed JSON or an entry without a tag throws here, and
            // nothing is posted. Example: [{"tag":"home"}] gives one TRPlacement("home").
            val array = JSONArray(placementsJson)
            val placements = (0 until array.length()).map { TRPlacement(array.getJSONObject(it).getString("tag")) }
            mainHandler.post { MinoLin.onOrcaReady(placements) }
        }

        @JavascriptInterface
        fun presentContent(configurationJson: String) {
            val configuration = OfferConfiguration.fromJson(JSONObject(configurationJson))
            mainHandler.post {
                // Stored first so presentContentWithConfigurationInstance can read it.
                MinoLin.currentOfferConfiguration = configuration
                presentContentWithConfigurationInstance()
            }
        }

        @JavascriptInterface
        fun closeContent() {
            // Finishing the content activity runs TRWebViewActivity.onDestroy, which detaches the
            // web view and reports the dismissal.
            mainHandler.post { contentActivity?.get()?.finish() }
        }

        @JavascriptInterface
        fun reward(placementTag: String, amount: Int) {
            // With no reward listener set, the reward is dropped.
            mainHandler.post { MinoLin.userRewardListener?.onMinoLinDidReceiveReward(TRReward(placementTag, amount)) }
        }

        @JavascriptInterface
        fun error(code: Int, description: String?) {
            mainHandler.post { InternalErrorNotifierInstance(TRError(code, description)) }
        }

        @JavascriptInterface
        fun showContentError(code: Int, description: String?) {
            mainHandler.post { showContentForPlacementErrorCallback?.onMinoLinDidError(TRError(code, description)) }
        }

        @JavascriptInterface
        fun sendUserAttributesError(code: Int, description: String?) {
            mainHandler.post { sendUserAttributesErrorCallback?.onMinoLinDidError(TRError(code, description)) }
        }
    }
}
