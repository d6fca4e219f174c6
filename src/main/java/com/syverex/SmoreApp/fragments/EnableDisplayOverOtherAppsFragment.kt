/*
 * Runs the overlay-permission onboarding: a ViewPager2 of step pages, then a request for the
 * draw-over-other-apps permission, then a restart for login. Remote config picks one of two flows.
 * In the older flow, the bottom button steps through the pages and becomes the enable button on
 * the last page. In the newer flow, pages advance on a timer and the button goes straight to the
 * permission step. Pressing enable sets a flag. When the user comes back, onResume sees that flag,
 * or a permission that is already held, and restarts for login.
 */
package com.syverex.SmoreApp.fragments

import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.IFlowFragment
import com.syverex.SmoreApp.ActivityUtil
import com.syverex.SmoreApp.FragmentWithBlockedBackAction
import com.syverex.SmoreApp.FragmentWithCustomBackAction
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.databinding.FragmentEnableOverlayRootBinding
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding1
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding1New
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding2
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding2New
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding3
import com.syverex.SmoreApp.fragments.overlay.OverlayOnboarding3New
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.presenter.ConsolidateOnboardingPresenter
import com.syverex.SmoreApp.presenter.OnBoardingPresenter
import java.util.Locale

class EnableDisplayOverOtherAppsFragment: OnBoardingFragment(), FragmentWithCustomBackAction, FragmentWithBlockedBackAction {


    /**
     * Hands the pager the prebuilt fragments by index, from 0 to size minus 1.
     */
    private inner class OnboardingAdapter(fa : FragmentActivity, val fragments: Array<Fragment>) : FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = fragments.size
        override fun createFragment(position: Int): Fragment = fragments[position]
    }

    /**
     * Builds the older flow's pages from the remote-config step switches. On Android 10 (Q) and
     * below, step 2 is left out and step 3 is always labelled "2". Above Q, each label is its
     * position, so with step 1 off and steps 2 and 3 on, the labels are "1" and "2".
     */
    private fun generateFrags(): Array<Fragment> {
        val frags = ArrayList<Fragment>()

        if(FirebaseRemoteConfigHelper.isStepEnabled(1)) {
            frags.add(OverlayOnboarding1("1"))
        }

        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            if(FirebaseRemoteConfigHelper.isStepEnabled(3)) {
                frags.add(OverlayOnboarding3("2"))
            }
        } else {
            if(FirebaseRemoteConfigHelper.isStepEnabled(2)) {
                frags.add(OverlayOnboarding2((frags.size + 1).toString()))
            }
            if(FirebaseRemoteConfigHelper.isStepEnabled(3)) {
                frags.add(OverlayOnboarding3((frags.size + 1).toString()))
            }
        }

        return frags.toTypedArray()
    }

    /**
     * Builds the newer flow's two pages without checking the step switches. Page 1 comes first,
     * then the step 3 page on Q and below or the step 2 page above Q. The second page is labelled
     * "2" either way, because frags.size is 1 at that point.
     */
    private fun generateNewOnboardingFrags(): Array<Fragment> {
        val frags = ArrayList<Fragment>()

        frags.add(OverlayOnboarding1New("1"))
        if(Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            frags.add(OverlayOnboarding3New("2"))
        } else {
            frags.add(OverlayOnboarding2New((frags.size + 1).toString()))
        }

        return frags.toTypedArray()
    }

    lateinit var _layoutBinding : FragmentEnableOverlayRootBinding
    /**
     * Set when the enable button is pressed. After that, onResume restarts for login even if the
     * permission was not granted.
     */
    private var enableLockScreenButtonClicked = false
    /**
     * Main-thread handler that holds at most one pending auto-advance for the newer flow, because
     * each new page clears the old post first.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _layoutBinding = FragmentEnableOverlayRootBinding.inflate(inflater, container, false)
        val view = _layoutBinding.root
        _layoutBinding.onboardingTitle.text = getString(R.string.native_onboarding_title, getString(R.string.app_name))
        // The skip button is shown only when remote config enables skipping.
        _layoutBinding.skip.visibility = if(!FirebaseRemoteConfigHelper.isOnboardingSkipEnabled) View.GONE else View.VISIBLE
        _layoutBinding.skip.setOnClickListener {
            FirebaseEvents.sendOverlaySkip()
            skip()
        }
        _layoutBinding.enableLockscreenButton.text = getString(R.string.next_button)

        if (FirebaseRemoteConfigHelper.isOnboardingNewFlow) {
            enableNewNativeOnboarding()
        } else {
            enableNativeOnboarding()
        }

        _layoutBinding.troubleLockscreen.setOnClickListener {
            FirebaseEvents.sendHavingTroubleClicked()
            FlowStack.goTo(SupportFragment.newInstance(false, true))
        }

        return view
    }

    /**
     * Moves the pager back one page. On the first page the press does nothing.
     */
    override fun onBackPressed() {
        val currentPosition = _layoutBinding.viewPager.currentItem
        if (currentPosition > 0) {
            _layoutBinding.viewPager.setCurrentItem(currentPosition - 1, true)
        }
    }

    private fun enableNewNativeOnboarding() {
        _layoutBinding.onboardingSubtitle.text = getStringSafely(R.string.new_native_onboarding_description)
        val fragments = generateNewOnboardingFrags()
        runViewPager(fragments)

        // Pages advance automatically after the configured delay
        _layoutBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Cancels the previous page's pending advance, so a manual swipe restarts the
                // timer instead of adding a second one.
                handler.removeCallbacksAndMessages(null)

                // The delay is set in seconds and converted to milliseconds, so a value of 3 waits
                // 3000 ms.
                handler.postDelayed({
                    moveToNextPage(position, fragments.size)
                }, FirebaseRemoteConfigHelper.onboardingTransitionDelayInSeconds.toLong() * 1000)
            }
        })

        _layoutBinding.enableLockscreenButton.text = getString(R.string.dialog_continue).uppercase(Locale.ROOT)
        _layoutBinding.enableLockscreenButton.setOnClickListener {
            enableLockscreen()
        }
    }

    /**
     * Advances one page and wraps from the last page back to the first. With 3 pages, position 2
     * goes to 0 and position 0 goes to 1.
     */
    fun moveToNextPage(currentPosition: Int, numberOfFragments: Int) {
        if (currentPosition == numberOfFragments - 1) {
            _layoutBinding.viewPager.setCurrentItem(0, true)
        } else {
            _layoutBinding.viewPager.setCurrentItem(currentPosition + 1, true)
        }
    }

    private fun runViewPager(fragments: Array<Fragment>) {
        // The adapter needs the host activity. With no activity attached, the pager gets no
        // adapter and the dots are not attached.
        activity?.let {
            _layoutBinding.viewPager.adapter = OnboardingAdapter(it, fragments)
            _layoutBinding.dotsIndicator.attachTo(_layoutBinding.viewPager)
        }
    }

    private fun enableNativeOnboarding() {
        _layoutBinding.onboardingSubtitle.text = HtmlCompat.fromHtml(getString(R.string.native_onboarding_description, getString(R.string.app_name)), HtmlCompat.FROM_HTML_MODE_LEGACY)
        val fragments = generateFrags()
        runViewPager(fragments)

        _layoutBinding.viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The button is rebound on every page change. On the last page it starts the
                // permission step, and on any other page it moves to the next page.
                if(_layoutBinding.viewPager.adapter!!.itemCount - 1 == position) {
                    _layoutBinding.enableLockscreenButton.text = getString(R.string.enable_lockscreen)
                    _layoutBinding.enableLockscreenButton.setOnClickListener {
                        enableLockscreen()
                    }
                } else {
                    _layoutBinding.enableLockscreenButton.text = getString(R.string.next_button)
                    _layoutBinding.enableLockscreenButton.setOnClickListener {
                        _layoutBinding.viewPager.setCurrentItem(position + 1, true)
                    }
                }
            }
        })
    }

    private fun skip() {
        ActivityUtil.restartForLogin(requireActivity())
    }

    private fun enableLockscreen() {
        // Without the overlay permission, this shows the explanation dialog when step 1 is
        // enabled, or asks for the permission directly otherwise. With the permission already
        // held, it goes straight to the login restart.
        if(!Smore.getInstance().permissionsManager.haveOverlayPermission()) {
            if(FirebaseRemoteConfigHelper.isStepEnabled(1)) {
                FlowStack.goTo(OverlayPermissionDialog.newInstance())
                FirebaseEvents.sendOverlayPermissionDialog()
            } else {
                Smore.getInstance().permissionsManager.askOverlayPermission(requireActivity())
            }
        } else {
            this@EnableDisplayOverOtherAppsFragment.skip()
        }
        enableLockScreenButtonClicked = true
    }

    override fun onResume() {
        super.onResume()
        // Runs on return from the permission screen or dialog: it clears the relogin flag, then
        // restarts for login.
        if(Smore.getInstance().permissionsManager.haveOverlayPermission() || enableLockScreenButtonClicked)  {
            Smore.getInstance().setIsRelogin(false)
            this@EnableDisplayOverOtherAppsFragment.skip()
        }
    }

    override fun onDestroyView() {
        // Drops the pending auto-advance so it cannot reach the pager after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        @JvmStatic
        fun newInstance(activity: FragmentActivity?): IFlowFragment {
            // If none of steps 1 to 3 is enabled, the pager screen is skipped and the permission
            // dialog is returned instead. That dialog's callback restarts the main activity for
            // login when a non-null activity was passed.
            return if (FirebaseRemoteConfigHelper.isStepEnabled(1) ||
                FirebaseRemoteConfigHelper.isStepEnabled(2) ||
                FirebaseRemoteConfigHelper.isStepEnabled(3)
            ) {
                EnableDisplayOverOtherAppsFragment()
                    .apply {
                        // The presenter is attached here, before the fragment is shown.
                        mPresenter = OnBoardingPresenter(AppUser(), this)
                    }
            } else OverlayPermissionDialog.newInstance { if (activity != null) ConsolidateOnboardingPresenter.restartMainActivityToRelogin(activity) }
        }
    }
}
