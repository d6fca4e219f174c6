/*
 * Shows one news article and decides, when it closes, whether to award the reading incentive. URLs
 * with the exact scheme "http" open in an external Custom Tab, and every other URL loads in the
 * embedded WebView. Callers build the launch Intent with the companion factories, and onCreate
 * inflates the layout, logs widget clicks and picks the viewer. The WebView path tracks how far
 * the page is scrolled, while the Custom Tab path counts as scrolled as soon as the tab opens.
 * finishActivity checks the reading time and the scroll flag against the settings' rules, then
 * calls markAsRead.
 */
package com.syverex.SmoreApp.news

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.NewsViewBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents

import kotlin.math.abs

import timber.log.Timber

/**
 * Default for the widget position extra; any other value means the launch came from a widget.
 */
private const val NEWS_NOT_FROM_WIDGET_INDEX = -1

class ViewNewsActivity : AppCompatActivity() {

    /**
     * Set once a Custom Tab has launched, so that onStop and onResume can detect a return from the
     * tab.
     */
    private var mCustomTabsOpened = false
    /**
     * Set in onStop only after a tab launched, so the first onResume after onCreate does not
     * finish the activity before the tab covers it.
     */
    private var mStoppedForCustomTabs = false

    /**
     * Captured when the instance is built, so reading time includes setup and any time spent in a
     * Custom Tab.
     */
    private val readingStartTime = System.currentTimeMillis()
    /**
     * Becomes true once the WebView is scrolled past the configured percentage, or as soon as a
     * Custom Tab launches.
     */
    var scrollValidationSuccess: Boolean = false

    var articleID: String? = ""

    /**
     * Created on the first tab launch and reused; each launch applies the same settings to it
     * again.
     */
    val builder: CustomTabsIntent.Builder by lazy { CustomTabsIntent.Builder() }

    companion object {

        const val URL = "url_to_open"
        const val ARTICLE_ID = "article_id"
        const val ARTICLE_TITLE = "article_title"

        const val WIDGET_ARTICLE_POSITION_INDEX = "article_position_index"

        fun newInstance(context: Context, newsArticleClickUrl: String, newsArticleId: String): Intent {
            val intent = Intent(context, ViewNewsActivity::class.java)
            intent.putExtra(URL, newsArticleClickUrl)
            intent.putExtra(ARTICLE_ID, newsArticleId)
            return intent
        }

        /**
         * Adds the title and the position, so onCreate logs the launch as a widget click.
         */
        fun newInstanceFromWidget(
            context: Context,
            newsArticleClickUrl: String,
            newsArticleId: String,
            widgetNewsArticlePosition: Int,
            articleTitle: String,
        ): Intent {
            val intent = newInstance(context, newsArticleClickUrl, newsArticleId)
            intent.putExtra(ARTICLE_TITLE, articleTitle)
            intent.putExtra(WIDGET_ARTICLE_POSITION_INDEX, widgetNewsArticlePosition)
            return intent
        }
    }

    // Bind the view
    private lateinit var layoutBinding: NewsViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layoutBinding = NewsViewBinding.inflate(layoutInflater)
        val layout: View = layoutBinding.root
        setTheme(R.style.NewsTheme)
        setContentView(layout)
        layoutBinding.closeWebView.setOnClickListener {
            finishActivity()
        }

        val widgetArticlePosition = intent.getIntExtra(WIDGET_ARTICLE_POSITION_INDEX, NEWS_NOT_FROM_WIDGET_INDEX)

        if (widgetArticlePosition != NEWS_NOT_FROM_WIDGET_INDEX) {
            // This logs the widget click.
            FirebaseEvents.sendNewsItemWidgetClicked(
                articleID,
                intent.getStringExtra(ARTICLE_TITLE),
                widgetArticlePosition,
            )
        }

        launchInWebViewOrCustomTabs()
    }

    /**
     * Reads the article id before routing, so markAsRead has it on either path.
     */
    private fun launchInWebViewOrCustomTabs() {
        articleID = intent.getStringExtra(ARTICLE_ID)
        val uri = Uri.parse(intent.getStringExtra(URL))
        uri?.run {
            if (shouldOpenUrlInCustomTabs(this)) {
                launchCustomTabs(this)
            } else {
                launchWithWebView(this)
            }
        }
    }

    /**
     * Shows the spinner until a page finishes, enables JavaScript, then attaches the scroll
     * listener that sets scrollValidationSuccess.
     */
    private fun launchWithWebView(uri: Uri) {
        layoutBinding.newsLoading.visibility = View.VISIBLE
        articleID = intent.getStringExtra(ARTICLE_ID)
        layoutBinding.webview.settings.javaScriptEnabled = true
        layoutBinding.webview.settings.cacheMode = WebSettings.LOAD_DEFAULT
        layoutBinding.webview.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                layoutBinding.newsLoading.visibility = View.GONE
            }
        }
        layoutBinding.webview.loadUrl(uri.toString())
        scrollCheck()
    }

    // The last open Custom Tab time, kept to prevent multiple launches
    private var lastCustomTabOpenTime: Long = 0

    /**
     * Works in either order of arguments; for example, 5000 and 5999 differ by 999 ms and give
     * false, while 5000 and 6000 give true.
     */
    private fun isGTEOneSecondDifference(time1: Long, time2: Long): Boolean {
        val timeDifference = abs(time1 - time2)
        return timeDifference >= 1000
    }

    private fun recordCustomTabLaunched() {
        lastCustomTabOpenTime = System.currentTimeMillis()
    }

    private fun launchCustomTabs(uri: Uri) {
        // If the last open Custom Tab time is within 1 second we don't launch any other CustomTab.
        if (!isGTEOneSecondDifference(System.currentTimeMillis(), lastCustomTabOpenTime)) {
            return
        }
        try {
            // If the launch throws ActivityNotFoundException, no flag or timestamp is set, so the
            // return-from-tab finish in onResume is never armed.
            val customTabsIntent = builder
                .setUrlBarHidingEnabled(true)
                .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                .build()
            customTabsIntent.launchUrl(this, uri)
            // Setting this makes onResume, on return from the tab, finish the activity.
            mCustomTabsOpened = true
            recordCustomTabLaunched()
            // No scroll listener exists for the tab, so the scroll condition counts as met once
            // the tab launches.
            scrollValidationSuccess = true
        } catch (e: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    override fun onResume() {
        super.onResume()

        // Both flags are true only on a resume that follows a stop after the launch, which is the
        // user coming back from the tab.
        if (mCustomTabsOpened && mStoppedForCustomTabs) {
            finishActivity()
        }
    }

    override fun onStop() {
        super.onStop()
        if (mCustomTabsOpened) {
            mStoppedForCustomTabs = true
        }
    }

    /**
     * Only the exact lowercase scheme "http" returns true; "https", other schemes and a null
     * scheme return false and go to the WebView.
     */
    private fun shouldOpenUrlInCustomTabs(uri: Uri): Boolean {
        return uri.scheme?.equals("http") ?: false
    }

    override fun onBackPressed() {
        // Back steps through WebView history first, and the read checks run only when no history
        // is left.
        if (layoutBinding.webview.canGoBack()) {
            layoutBinding.webview.goBack()
        } else {
            finishActivity()
        }
    }

    private fun finishActivity() {

        val timeCheckSuccess = timeCheck()
        Timber.d("finishActivity: time $timeCheckSuccess")

        // If both conditions are required, both must pass. Otherwise each enabled condition can
        // award on its own. If both are disabled, the award is made regardless.
        if (Smore.getInstance().settings.shouldCheckBothNewsValidationConditions()) {
            if (timeCheckSuccess && scrollValidationSuccess) {
                Timber.d("finishActivity: time $timeCheckSuccess scroll $scrollValidationSuccess")
                markAsRead()
            }
        } else {
            if (Smore.getInstance().settings.isNewsTimeSpentValidationON &&
                timeCheckSuccess
            ) {
                Timber.d("finishActivity: time validation")
                markAsRead()
            }
            if (Smore.getInstance().settings.isNewsScrollValidationON &&
                scrollValidationSuccess
            ) {
                Timber.d("finishActivity: scroll validation")
                markAsRead()
            }
        }

        if (Smore.getInstance().settings.areBothNewsValidationConditionsDisabled()) {
            Timber.d("finishActivity: both validations success")
            markAsRead()
        }

        finish()
    }

    private fun scrollCheck() {
        layoutBinding.webview.setOnScrollChangeListener { scrollView, _, scrollY, _, _ ->
            val scrollPercentage =
                (scrollY * 100 / ((scrollView as WebView).contentHeight * resources.displayMetrics.density)).toInt()

            if (scrollPercentage >= Smore.getInstance().settings.newsScrollValidationPercentage) {
                scrollValidationSuccess = true
            }
        }
    }

    private fun timeCheck(): Boolean {
        // Compares the milliseconds elapsed since construction with the limit in seconds times
        // 1000; a 30 s limit needs 30000 ms.
        return System.currentTimeMillis() - readingStartTime >=
                1000 * Smore.getInstance().settings.newsTimeSpentValidationLimitSeconds
    }

    private fun markAsRead() {
        Timber.d("markAsRead: $articleID")
        // Blank or null ids award nothing.
        if (articleID.isNullOrBlank()) return

        // Does nothing if there is no current app user; the completion callback is empty.
        Smore.getInstance().appUser?.awardNewsIncentive(articleID) {}
    }
}
