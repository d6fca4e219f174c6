/*
 * Opens an offerwall link in a Custom Tab and closes itself when the user returns. onCreate fills
 * the configured link's placeholders from the user's uuid and a fixed placement name. If the link
 * or the uuid is missing, nothing opens and the activity stays on its own layout. After a launch,
 * the flag makes onResume finish the activity. If no app can show the tab, the error is recorded
 * and the activity finishes with an error message.
 */
package com.syverex.SmoreApp

import android.content.ActivityNotFoundException
import android.net.Uri
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.syverex.SmoreApp.databinding.RevuOfferwallWebviewBinding
import com.syverex.SmoreApp.helpers.CommonTools

class RevUOfferwallActivity : AppCompatActivity() {

    private lateinit var layoutBinding: RevuOfferwallWebviewBinding
    /**
     * Becomes true only after launchUrl returns without throwing, and onResume checks it to
     * finish.
     */
    private var mCustomTabsOpened = false
    /**
     * The builder is created on first use and reused for every later launch.
     */
    val builder: CustomTabsIntent.Builder by lazy {
        CustomTabsIntent.Builder()
    }



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutBinding = RevuOfferwallWebviewBinding.inflate(layoutInflater)
        setContentView(layoutBinding.root)

        layoutBinding.closeWebView.setOnClickListener {
            finish()
        }

        Smore.getInstance().settings.revUOfferwallLink?.let {
            val revUOfferwallUrl = Smore.getInstance().appUser?.identity?.uuid?.let { uuid ->
                it.replace(
                    "[UNIQUEUSERID]",
                    uuid
                ).replace("[SID3]", PLACEMENT_NAME)
            }?.let {
                Uri.parse(
                        it
                )
            }
            revUOfferwallUrl?.let {
                openInCustomTabs(it)
            }
        }

    }

    private fun openInCustomTabs(url: Uri) {
        try {
            val customTabsIntent = builder
                .setUrlBarHidingEnabled(true)
                .setShareState(CustomTabsIntent.SHARE_STATE_ON)
                .build()

            customTabsIntent.launchUrl(this, url)
            mCustomTabsOpened = true
        } catch (ex: ActivityNotFoundException) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            finish()
            CommonTools.getInstance()
                .showErrorSnackBar(getString(R.string.earn_points_ironsource_offerwall_unavailable))
        }
    }

    override fun onResume() {
        super.onResume()
        if (mCustomTabsOpened) {
            finish()
        }
    }

    /**
     * Back steps through the WebView's history when it has any and otherwise closes the activity.
     */
    override fun onBackPressed() {
        if (layoutBinding.webview.canGoBack()) {
            layoutBinding.webview.goBack()
        } else {
            finish()
        }
    }

    companion object {

        private const val PLACEMENT_NAME = "earn_type"
    }
}
