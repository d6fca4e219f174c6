/*
 * Hosts a WebView that opens the search engine home page given in the launching Intent. Browsing
 * stays inside the app only for that engine's host and a fixed list of known engines. Each
 * navigation the WebView reports to its client goes through handleShouldOverrideUrlLoading. It
 * first checks for a new Yahoo results page, which logs an event and queues a beacon job, then
 * hands other hosts to an external app. Page callbacks drive the progress indicator, the
 * pull-to-refresh state and the forward button, and the Back key walks the WebView history before
 * the activity's default handling.
 */
package com.syverex.SmoreApp.search

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.OutOfQuotaPolicy
import androidx.work.WorkManager
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.Notifications
import com.syverex.SmoreApp.startActivitySafely
import java.util.concurrent.TimeUnit

const val YAHOO_SEARCH_HOST_ENDS_WITH = "search.yahoo.com"
const val YAHOO_SEARCH_PATH_STARTS_WITH = "/search"
/**
 * Base delay for the beacon job's linear backoff, so retries wait 10 s, 20 s, 30 s and so on.
 */
const val MIN_BACKOFF_MILLIS = 10_000L

class SearchTheWebActivity : AppCompatActivity() {
    private lateinit var webView: WebView
    lateinit var progressBar: CircularProgressIndicator
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var searchEngineHomeUrl: String
    private lateinit var searchEngineHost: String

    private lateinit var forwardButton: CustomImageButton
    /**
     * Holds the last URI seen by tryToDetectNewYahooSearch, so the same URL reported twice in a
     * row counts as one search.
     */
    private var lastVisitedLink: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search_webview)
        // Throws if the activity is started without this extra, so launch it through newInstance.
        searchEngineHomeUrl =
            intent.getStringExtra(SEARCH_ENGINE_HOME_URL) ?: throw IllegalArgumentException(
                "Search Engine Home Url must be provided",
            )
        searchEngineHost = Uri.parse(searchEngineHomeUrl).host!!
        webView = findViewById(R.id.searchWebView)
        progressBar = findViewById(R.id.progress)
        swipeRefreshLayout = findViewById(R.id.swipe)
        forwardButton = findViewById(R.id.forwardImageButton)

        webView.settings.javaScriptEnabled = true
        webView.settings.setSupportZoom(false)
        webView.settings.domStorageEnabled = true
        // The client is set before the first load so that its page callbacks also run for the home
        // page.
        webView.webViewClient = SearchWebViewClient()
        webView.loadUrl(searchEngineHomeUrl)

        // Acts only when there is forward history. updateButtonState keeps the button's enabled
        // look in step with that check.
        forwardButton.setOnClickListener {
            if (webView.canGoForward()) {
                webView.goForward()
            }
        }

        // The spinner shown here, and the refresh animation, are cleared in onPageFinished.
        swipeRefreshLayout.setOnRefreshListener {
            webView.reload()
            progressBar.visibility = View.VISIBLE
        }
    }

    companion object {
        const val SEARCH_ENGINE_HOME_URL = "search_engine_home_url"

        fun newInstance(
            context: Context,
            searchEngineHomeUrl: String,
        ): Intent {
            val movieIntent = Intent(context, SearchTheWebActivity::class.java)
            movieIntent.putExtra(SEARCH_ENGINE_HOME_URL, searchEngineHomeUrl)
            return movieIntent
        }
    }

    /**
     * Matched by host suffix, so m.bing.com counts as bing.com.
     */
    private val listOfKnownSearchEngines =
        listOf(
            "bing.com",
            "yahoo.com",
            "google.com",
            "duckduckgo.com",
        )

    private fun handleShouldOverrideUrlLoading(uri: Uri): Boolean {
        // Detect a new yahoo search and send an event for it
        tryToDetectNewYahooSearch(uri)

        // Links outside the known search engines, and yahoo redirect links, open externally
        val isForeignSearchEngine = listOfKnownSearchEngines.any { searchEngine -> uri.host?.endsWith(searchEngine) == true }
        // A URI with no host never passes this test, so it loads in the WebView.
        val skipReturn = uri.host != null && !uri.host!!.endsWith(searchEngineHost) && !isForeignSearchEngine
        // r.search.yahoo.com ends with yahoo.com and would otherwise stay, so this check sends it
        // out explicitly.
        if (skipReturn || uri.host?.endsWith("r.search.yahoo.com") == true) {
            this.startActivitySafely(Intent(Intent.ACTION_VIEW, uri))
            return true
        }
        return false
    }

    private fun tryToDetectNewYahooSearch(uri: Uri) {
        // lastVisitedLink changes on every URI, not just Yahoo ones. So only back-to-back repeats
        // are skipped, and a search, another page, then the same search again counts twice.
        if (lastVisitedLink == uri.toString()) return
        if (uri.host?.endsWith(YAHOO_SEARCH_HOST_ENDS_WITH) == true && uri.path?.startsWith(YAHOO_SEARCH_PATH_STARTS_WITH) == true) {
            FirebaseEvents.sendEventYahooSearch()
            fireYahooBeaconWorker()
        }
        lastVisitedLink = uri.toString()
    }

    /**
     * The job is unique under one name with REPLACE, so a new search while a beacon is still
     * waiting replaces it with a fresh request that needs a network connection.
     */
    private fun fireYahooBeaconWorker() {
        val constraints =
            Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()
        val yahooBeaconWorkerTag = "yahoo_beacon_worker_tag"
        val builder = OneTimeWorkRequest.Builder(YahooBeaconWorker::class.java)
            .addTag(yahooBeaconWorkerTag)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.LINEAR, MIN_BACKOFF_MILLIS, TimeUnit.MILLISECONDS)
        // The job is expedited only when this returns a value. If the expedited quota is used up,
        // it runs as ordinary work.
        if (Notifications.getLastSmoreNotification() != null) {
            builder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
        }
        WorkManager.getInstance(this)
            .enqueueUniqueWork(
                yahooBeaconWorkerTag,
                ExistingWorkPolicy.REPLACE,
                builder.build(),
            )
    }

    /**
     * Both overloads feed the same handler. The String one serves versions before API 24.
     */
    private inner class SearchWebViewClient : WebViewClient() {
        @Deprecated("Deprecated in Java")
        @Suppress("DEPRECATION")
        override fun shouldOverrideUrlLoading(
            view: WebView,
            url: String,
        ): Boolean {
            return handleShouldOverrideUrlLoading(Uri.parse(url))
        }

        @TargetApi(Build.VERSION_CODES.N)
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest,
        ): Boolean {
            return handleShouldOverrideUrlLoading(request.url)
        }

        // Refresh the forward button state as soon as a page starts loading
        override fun onPageStarted(
            view: WebView?,
            url: String?,
            favicon: Bitmap?,
        ) {
            super.onPageStarted(view, url, favicon)
            // Refreshing the button here as well as on finish updates it as soon as a page starts
            // loading.
            progressBar.visibility = View.VISIBLE
            updateButtonState()
        }

        override fun onPageFinished(
            view: WebView,
            url: String,
        ) {
            super.onPageFinished(view, url)
            progressBar.visibility = View.INVISIBLE
            // Stops the pull-to-refresh animation, whether the load came from a swipe or from a
            // link.
            swipeRefreshLayout.isRefreshing = false
            updateButtonState()
        }

        override fun doUpdateVisitedHistory(
            view: WebView?,
            url: String?,
            isReload: Boolean,
        ) {
            // History updates can change canGoForward, so the button is checked again here.
            super.doUpdateVisitedHistory(view, url, isReload)
            updateButtonState()
        }
    }

    /**
     * Writes isEnabled only when it differs from canGoForward. This avoids re-running
     * CustomImageButton's colour filter work on every page callback.
     */
    private fun updateButtonState() {
        val canGoForward = webView.canGoForward()
        if (canGoForward) {
            if (!forwardButton.isEnabled) {
                forwardButton.isEnabled = true
            }
        }
        if (!canGoForward) {
            if (forwardButton.isEnabled) {
                forwardButton.isEnabled = false
            }
        }
    }

    override fun onKeyDown(
        keyCode: Int,
        event: KeyEvent?,
    ): Boolean {
        // Back steps through WebView history first, and only with no history left does the default
        // activity handling run.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
                true
            } else {
                super.onKeyDown(keyCode, event)
            }
        } else {
            super.onKeyDown(keyCode, event)
        }
    }
}
