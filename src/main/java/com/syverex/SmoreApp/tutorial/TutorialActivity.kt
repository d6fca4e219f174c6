/*
 * Runs a four-page swipeable tutorial whose background color and Next button follow the selected
 * page. onCreate wires a ViewPager2 to an adapter that builds one TutorialPageFragment per page
 * and attaches dot tabs. It also registers a page callback that relabels the button and animates
 * the color. The Next button and the Back key step the pager forward or backward, finishing the
 * activity from the last page or the first page. previousPageNumber carries state between
 * successive color animations, so each fade starts from the previous page's color.
 */
package com.syverex.SmoreApp.tutorial

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.onboarding.NewOnboardingActivity

class TutorialActivity : FragmentActivity() {
    var previousPageNumber = 0

    private lateinit var viewPager: ViewPager2

    companion object {
        /**
         * The boolean resource decides which onboarding screen starts; the calling activity is
         * left running either way.
         */
        fun launchOnboardingActivity(activity: Activity) {
            if (activity.resources.getBoolean(R.bool.newOnboardingEnabled)) {
                activity.startActivity(Intent(activity, NewOnboardingActivity::class.java))
            } else {
                activity.startActivity(Intent(activity, TutorialActivity::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.tutorial_activity_layout)

        // Instantiate a ViewPager2 and a PagerAdapter.
        viewPager = findViewById(R.id.pager)
        val pagerAdapter = ScreenSlidePagerAdapter(this)
        viewPager.adapter = pagerAdapter

        val headerTabLayout: TabLayout = findViewById(R.id.tab_layout)
        // The empty tab configuration gives tabs no text or icon, so the tab row only mirrors the
        // current page position.
        TabLayoutMediator(headerTabLayout, viewPager) { _, _ ->
        }.attach()

        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                changeNextButtonText(position)
                changePageColor(position)
            }
        })
        findViewById<LinearLayout>(R.id.tutorial_next_button)
            .setOnClickListener {
                // Index 3 is the last of the four pages (see getItemCount), so there the button
                // closes the tutorial instead of advancing.
                if (viewPager.currentItem == 3) {
                    finish()
                } else {
                    viewPager.setCurrentItem(viewPager.currentItem + 1)
                    changeNextButtonText(viewPager.currentItem)
                }
            }
    }

    override fun onBackPressed() {
        if (viewPager.currentItem == 0) {
            // If the user is currently looking at the first step, allow the system to handle the
            // Back button. This calls finish() on this activity and pops the back stack.
            super.onBackPressed()
        } else {
            // Otherwise, select the previous step.
            viewPager.currentItem = viewPager.currentItem - 1
            changeNextButtonText(viewPager.currentItem)
        }
    }

    private fun changeNextButtonText(position: Int) {
        // On the last page the label becomes the finish text and the arrow is removed from layout
        // with GONE; any other page restores the next label and the arrow.
        if (position == 3) {
            findViewById<LinearLayout>(R.id.tutorial_next_button)
                .findViewById<TextView>(R.id.next_btn)
                .text = getString(R.string.finish_button)
            findViewById<LinearLayout>(R.id.tutorial_next_button)
                .findViewById<ImageView>(R.id.arrow_image)
                .visibility = View.GONE
        } else {
            findViewById<LinearLayout>(R.id.tutorial_next_button)
                .findViewById<TextView>(R.id.next_btn)
                .text = getString(R.string.next_button)
            findViewById<LinearLayout>(R.id.tutorial_next_button)
                .findViewById<ImageView>(R.id.arrow_image)
                .visibility = View.VISIBLE
        }
    }

    /**
     * Cross-fades the root background over 500 ms from the previous page's color to this page's
     * color; for example, moving from position 0 to 1 fades from the page_1 color to the page_2
     * color. previousPageNumber is updated before the animation starts, so the next swipe begins
     * from this page's target color.
     */
    fun changePageColor(position: Int) {
        val colorFrom: Int = getPageColor(previousPageNumber)
        val colorTo: Int = getPageColor(position)
        val backgroundColorAnimator: ValueAnimator = ValueAnimator.ofObject(
            ArgbEvaluator(),
            colorFrom,
            colorTo
        )
        previousPageNumber = position
        backgroundColorAnimator.duration = 500
        backgroundColorAnimator.addUpdateListener { animator ->
            val rootView: View = findViewById<ConstraintLayout>(R.id.rootView)
            rootView.setBackgroundColor(animator.animatedValue as Int)
        }
        backgroundColorAnimator.start()
    }

    private fun getPageColor(position: Int): Int {
        // Positions are zero-based while the color resources are numbered from 1; position 0 and
        // any out-of-range value fall back to the first page color.
        return when (position) {
            1 -> ContextCompat.getColor(this, R.color.page_2_background_color)
            2 -> ContextCompat.getColor(this, R.color.page_3_background_color)
            3 -> ContextCompat.getColor(this, R.color.page_4_background_color)
            else -> ContextCompat.getColor(this, R.color.page_1_background_color)
        }
    }

    /**
     * Creates a new fragment for each of the four positions and passes a one-based page number
     * under PAGE_NUMBER (position 0 becomes page 1), which TutorialPageFragment reads to pick its
     * layout.
     */
    private inner class ScreenSlidePagerAdapter(fa: FragmentActivity) :
        FragmentStateAdapter(fa) {
        override fun getItemCount(): Int = 4

        override fun createFragment(position: Int): Fragment {
            val bundle = Bundle()
            bundle.putInt(PAGE_NUMBER, position + 1)
            val fragment = TutorialPageFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
