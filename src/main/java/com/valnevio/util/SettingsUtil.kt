/*
 * Builds the rows of a settings screen and provides a preference inspector. getSettingItems pairs
 * each entry of settingsIcons with the title, subtitle and click listener at the same index, and
 * fills in the app-name placeholder in the subtitle. It then appends up to three extra rows,
 * checking the app's settings flags on every call. Most click listeners navigate by passing a new
 * fragment to FlowStack.goTo, or open a URL that is read when the row is clicked. printPrefs lists
 * every stored preference in a checkbox dialog and deletes the checked keys when the user
 * confirms.
 */
package com.valnevio.util

import android.content.Intent
import android.view.View
import com.applovin.sdk.AppLovinSdk
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.BaseMainActivity
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.firstscreen.LockscreenWChargeActivity
import com.syverex.SmoreApp.fragments.AboutFragment
import com.syverex.SmoreApp.fragments.AppsDialogFragment
import com.syverex.SmoreApp.fragments.DataFragment
import com.syverex.SmoreApp.fragments.DialogAlertFragmentD
import com.syverex.SmoreApp.fragments.FeedFragment
import com.syverex.SmoreApp.fragments.FeedbackFragment
import com.syverex.SmoreApp.fragments.PrivacyFragment
import com.syverex.SmoreApp.fragments.ProfileFragment
import com.syverex.SmoreApp.fragments.RemoteOnboardingFragment
import com.syverex.SmoreApp.fragments.SupportFragment
import com.syverex.SmoreApp.helpers.HtmlHelper
import com.syverex.SmoreApp.tutorial.TutorialActivity
import java.io.BufferedReader
import java.io.InputStream
import java.io.InputStreamReader
import java.util.TreeMap

class SettingsUtil{
    companion object {
        /**
         * Token searched for in each subtitle and replaced by the app_name string resource, so a
         * subtitle can name the app without writing the name into the text.
         */
        private const val appNamePlaceholder = "{appname}"

        /**
         * Its size sets how many fixed rows getSettingItems builds. Row i uses this icon,
         * listeners[i] and the settings_titles entry at i, so both of those must have at least as
         * many entries as this array, or the loop fails with an index error.
         */
        private val settingsIcons = intArrayOf(
            R.drawable.ic_account_box,
            R.drawable.ic_screen_lock_portrait,
            R.drawable.ic_shield_key,
            R.drawable.ic_content_paste,
            R.drawable.ic_faq,
            R.drawable.ic_about,
            R.drawable.ic_delete,
            )

        /**
         * Built once with the companion object. The link handlers call the settings getter inside
         * the lambda, so the URL opened is the one current at click time, not when the list was
         * built.
         */
        private val listeners =
            arrayOf<View.OnClickListener>(
                View.OnClickListener { FlowStack.goTo(ProfileFragment.newInstance()) },
                View.OnClickListener { FlowStack.goTo(AppsDialogFragment.newInstance("settings")) },
                View.OnClickListener { FlowStack.goTo(PrivacyFragment.newInstance(0)) },
                View.OnClickListener { HtmlHelper.openLink(Smore.getInstance().settings.getTermsAndConditionsUrl()) },
                View.OnClickListener { HtmlHelper.openLink(Smore.getInstance().settings.getFaqUrl()) },
                View.OnClickListener { FlowStack.goTo(AboutFragment.newInstance()) },
                View.OnClickListener { FlowStack.goTo(DataFragment.newInstance()) },
            )


        /**
         * Returns a new list on each call. For example, seven icons, seven titles and five
         * subtitles give seven fixed rows, the last two with empty subtitles, followed by any
         * enabled optional rows.
         */
        fun getSettingItems(activity: BaseMainActivity?): List<SettingItem> {
            val settingItems: MutableList<SettingItem> = ArrayList()
            val settingsTitles =
                Smore.getInstance().resources.getStringArray(R.array.settings_titles)
            val settingsSubtitles =
                Smore.getInstance().resources.getStringArray(R.array.settings_desc)

            for ((index, img) in settingsIcons.withIndex()) {
                // Only indices that the subtitle array covers are edited. The replacement is
                // written back into that same array, so the subtitle read a few lines below
                // already contains the app name.
                if (index < settingsSubtitles.size) {
                    if (settingsSubtitles[index].contains(appNamePlaceholder)) {
                        settingsSubtitles[index] = settingsSubtitles[index].replace(
                            appNamePlaceholder,
                            Smore.getInstance().getString(R.string.app_name)
                        )
                    }
                }
                val title = settingsTitles[index]
                // A missing subtitle becomes an empty string rather than null, even though
                // SettingItem accepts null.
                val subtitle = if (index < settingsSubtitles.size) {
                    settingsSubtitles[index]
                } else {
                    ""
                }
                settingItems.add(
                    SettingItem(
                        title,
                        subtitle,
                        img, listeners[index]
                    )
                )
            }
            // Optional rows follow the fixed ones in a set order: feedback, then support, then
            // feed. Each row is added only if its flag is true when this code runs.
            val settings = Smore.getInstance().settings
            if (settings.feedbackEnabled) {
                val feedbackItem = SettingItem(
                    Smore.getInstance().getString(R.string.feedback),
                    Smore.getInstance().getString(R.string.feedback_your_feedback),
                    R.drawable.ic_faq,
                    View.OnClickListener { FlowStack.goTo(FeedbackFragment.newInstance())
                    })
                settingItems.add(feedbackItem)
            }

            if (settings.supportEnabled) {
                val contactSupportItem = SettingItem(
                    Smore.getInstance().getString(R.string.contact_support),
                    Smore.getInstance().getString(R.string.support_how_can_we_help),
                    R.drawable.ic_faq,
                    View.OnClickListener { FlowStack.goTo(SupportFragment.newInstance(false)) })
                settingItems.add(contactSupportItem)
            }

            if (settings.isFeedInSettingsEnabled) {
                val feedItem = SettingItem(
                    Smore.getInstance().getString(R.string.feed_title),
                    Smore.getInstance().getString(R.string.check_balance_daily),
                    R.drawable.ic_hand_star,
                    { FlowStack.goTo(FeedFragment.newInstance()) })
                settingItems.add(feedItem)
            }
            return settingItems
        }

        private fun printPrefsClick(view: View) {
            printPrefs()
        }

        private fun logOutClick(activity: BaseMainActivity?, view: View) {
            activity?.logOut()
        }

        private fun crashClick(view: View) {
            crash()
        }

        private fun apiDownClick(activity: BaseMainActivity?, view: View) {
            activity?.apiDown()
        }

        private fun overlayPermissionClick(activity: BaseMainActivity?, view: View) {
            activity?.askForOverlayPermission()
        }
        private fun reviewDialogClick(activity: BaseMainActivity?, view:View) {
            activity?.goToHomeAndTryToShowReviewDialog(null)
        }
        private fun remoteOnboardingClick(activity: BaseMainActivity?, view:View) {
            activity?.let {
                FlowStack.goTo(RemoteOnboardingFragment.newInstance())
            }
        }
        private fun tutorialClick(activity: BaseMainActivity?, view:View) {
            activity?.let {
                TutorialActivity.launchOnboardingActivity(it)
            }
        }
        private fun remoteOnboardingAltClick(activity: BaseMainActivity?, view:View) {
            activity?.let {
                FlowStack.goTo(RemoteOnboardingFragment.newInstance())
            }
        }
        private fun mediationDebuggerClick(activity: BaseMainActivity?, view:View) {
            AppLovinSdk.getInstance(activity).showMediationDebugger()

        }
        private fun lockscreenClick(activity: BaseMainActivity?, view:View) {
            val intent = Intent(activity, LockscreenWChargeActivity::class.java)
            intent.action = Intent.ACTION_MAIN
            intent.addCategory(Intent.CATEGORY_LAUNCHER)
            intent.flags = 277872640
            activity?.startActivity(intent)
        }

        /**
         * Copies all stored preferences into a TreeMap so the keys are sorted, adds one checkbox
         * per key, and then shows the dialog through FlowStack.
         */
        fun printPrefs() {
            val prefs = Smore.getInstance().sharedPreferencesSmore.all
            val treeMap = TreeMap<String, Any>(prefs)
            val d: DialogAlertFragmentD =
                DialogAlertFragmentD.newInstance("Shared Preferences", "Check to delete", "Delete", "Cancel", null) {}
            // Checkbox indices follow the sorted key order used when adding them below
            d.setOkCallback {
                // Runs only when OK is pressed, after the checkboxes below have been added. Each
                // checked key gets its own edit and apply, so removals are saved one at a time.
                var i = 0
                for (key in treeMap.keys) {
                    if (d.isChecked(i++)) {
                        val e = Smore.getInstance().sharedPreferencesSmore.edit()
                        e.remove(key)
                        e.apply()
                    }
                }
            }
            for (key in treeMap.keys) {
                val v = prefs[key]
                // Right-aligns the value text to at least 5 characters and cuts it at 20: "true"
                // becomes " true", and a 30-character value keeps only its first 20 characters.
                val value = String.format("%5.20s", v.toString())
                d.addCheckBox("$key: $value")
            }
            FlowStack.goTo(d)
        }

        /**
         * Always throws, so the caller unwinds unless it catches the exception.
         */
        fun crash() {
            throw RuntimeException("WE CRASHED ON PURPOSE")
        }

        private fun emptyClick(view:View) {}

    }
    /**
     * Reads the stream line by line and joins the lines with no separator, because readLine drops
     * line endings; for example, "a\nb" gives "ab". Bytes are decoded with the platform default
     * charset. Unlike the companion functions, this is an instance method, so callers need a
     * SettingsUtil object.
     */
    @Throws(Exception::class)
    fun convertStreamToString(`is`: InputStream?): String? {
        val reader = BufferedReader(InputStreamReader(`is`))
        val sb = StringBuilder()
        var line: String? = null
        while (reader.readLine().also { line = it } != null) {
            sb.append(line)
        }
        reader.close()
        return sb.toString()
    }
}
