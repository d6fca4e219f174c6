/*
 * Home screen base that, on every resume, refreshes the shown point count, shows a pending login
 * snackbar, may open a one-time first-ad modal and syncs the snooze banner. Subclasses supply the
 * points, snooze and snooze-resume views, and any of them may be null so that part is skipped. The
 * presenter must be assigned before the first resume, and newInstance does this after the concrete
 * page is picked. Snooze changes also reach checkSnooze through the observed snooze LiveData,
 * apart from resume.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.google.android.material.snackbar.Snackbar
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.ColorHelper
import com.syverex.SmoreApp.helpers.CommonTools
import com.syverex.SmoreApp.helpers.DateHelper
import com.syverex.SmoreApp.helpers.Notifications
import com.syverex.SmoreApp.helpers.Snooze
import com.syverex.SmoreApp.presenter.HomePresenter
import java.util.Date
import java.util.Locale

abstract class AbstractHomeFragment : SmoreFragmentWithBannerAndMrecAds() {

    @State
    lateinit var presenter: HomePresenter

    abstract val pointsTextView: TextView?

    abstract val snoozeView: View?

    abstract val snoozeResumeView: View?

    private var referralsNotificationSnackbar: Snackbar? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observed with the fragment as lifecycle owner rather than its view, so updates can
        // arrive while no view exists; checkSnooze guards against that.
        Smore.getInstance().snooze.liveData.observe(this) { checkSnooze() }
    }

    override fun onResume() {
        super.onResume()
        mainActivity.focusHomeInBottomNavigationView()
        onResumeActions()
    }

    fun onResumeActions() {
        updateDisplayedPoints()
        checkLoginSnackbarAvailability()
        checkIfShouldShowFirstAdImpressionModal()
        checkSnooze()
    }

    open fun updateDisplayedPoints() {
        // The runnable runs after the presenter has updated the points, so the text view shows the
        // fresh count; the activity may be null by then, hence the safe call.
        presenter.updatePoints(object : Runnable {
            override fun run() {
                showPoints()
                mainActivity?.setOverlayEnabled()
            }
        })
    }

    protected fun showPoints() {
        val user = Smore.getInstance().appUser
        if (user != null) {
            val identity = user.identity
            if (identity != null) {
                val pointsTextView = pointsTextView
                if (pointsTextView != null) {
                    // Locale.US keeps the digits ASCII whatever the device locale, e.g. a count of
                    // 1250 is shown as "1250".
                    val text = String.format(Locale.US, "%d", identity.pointCount)
                    pointsTextView.text = text
                }
            }
        }
        // These cancellations happen even when no user, identity or points view is present.
        Notifications.cancelNotification(6)
        Notifications.cancelNotification(1)
        Notifications.cancelNotification(2)
    }

    private fun checkLoginSnackbarAvailability() {
        val message = Smore.getInstance().loginSnackbar
        // A pending message waits while another snackbar is displayed and is cleared only after it
        // is shown, so it appears once, on a later resume if needed.
        if (message != null && CommonTools.getInstance().snackbarIsNotDisplayed()
        ) {
            val snackbar = Snackbar.make(
                CommonTools.getInstance().getmContainer(), message,
                Snackbar.LENGTH_LONG
            )
            snackbar.view.setBackgroundColor(ColorHelper.get(R.color.app_highlight_color))
            snackbar.setActionTextColor(ColorHelper.get(R.color.white))
            snackbar.show()
            Smore.getInstance().clearLoginSnackbar()
        }
    }

    private fun checkIfShouldShowFirstAdImpressionModal() {
        if (Smore.getInstance().localStore.shouldDisplayFirstAdImpressionModal) {
            val lastAdImpressionDate = Smore.getInstance().localStore.firstAdImpressionDate
            // The difference is absolute, so an impression 30 hours away in either direction drops
            // the modal without showing it; both branches clear the flag.
            if (DateHelper.hoursDifferenceAbs(lastAdImpressionDate, Date()) > 24) {
                Smore.getInstance().localStore.setShouldDisplayFirstAdImpressionModal(false)
            } else {
                // reset this immediately so it is shown no more than once
                Smore.getInstance().localStore.setShouldDisplayFirstAdImpressionModal(false)
                val fragment = DialogAlertFragmentA.newInstance(getString(R.string.first_ad_modal_title), getString(R.string.first_ad_modal_message,
                        Smore.getInstance().settings.dailyUsagePoints.toString()), Gravity.CENTER, {}, null)
                FlowStack.goTo(fragment)
            }
        }
    }

    private fun checkSnooze() {
        // Returns without touching the snooze views when the LiveData fires while no view exists.
        if (view == null) return
        val snoozeView = snoozeView
        if (snoozeView != null) {
            // Visibility changes only on a transition: a visible banner hides when snooze ends,
            // and a hidden one shows when snooze starts.
            if (snoozeView.visibility == View.VISIBLE) {
                if (!Snooze.getInstance().isSnoozed()) {
                    snoozeView.visibility = View.GONE
                }
            } else {
                if (Snooze.getInstance().isSnoozed()) {
                    snoozeView.visibility = View.VISIBLE
                    val resume = snoozeResumeView
                    // Tapping resume stops the snooze and rechecks at once, so the banner hides
                    // without waiting for the next resume.
                    resume?.setOnClickListener {
                        Snooze.getInstance().stopSnooze(true)
                        checkSnooze()
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        hideReferFriendsNotificationSnackBar()
    }

    private fun hideReferFriendsNotificationSnackBar() {
        if (referralsNotificationSnackbar != null && referralsNotificationSnackbar!!.isShownOrQueued) {
            referralsNotificationSnackbar!!.dismiss()
            referralsNotificationSnackbar = null
        }
    }

    private fun getInBrainSurveys() {
    }

    companion object {

        fun newInstance(): AbstractHomeFragment {
            // The navigator decides which concrete home page is used; the presenter is attached
            // here because updateDisplayedPoints needs it on resume.
            val fragment = DifferentialNavigator.getHomePage()
            fragment.presenter =
                    HomePresenter(Smore.getInstance().appUser, fragment)
            return fragment
        }
    }
}
