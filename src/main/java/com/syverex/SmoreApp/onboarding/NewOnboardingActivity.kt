/*
 * Shows a swipeable series of onboarding pages from OnboardingAdapter, with a tab strip tracking
 * the current page and one button that either advances or closes. Page changes relabel the button
 * and clicks move the pager, and both decide the last page from adapter.itemCount. Content is
 * drawn edge to edge and padded at the bottom by the gesture inset.
 */
package com.syverex.SmoreApp.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayoutMediator
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.ActivityNewOnboardingBinding

class NewOnboardingActivity : AppCompatActivity() {

    private lateinit var binding: ActivityNewOnboardingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        // Lets content extend behind the system bars; the insets listener below puts back the
        // bottom spacing.
        WindowCompat.setDecorFitsSystemWindows(window, false)

        super.onCreate(savedInstanceState)

        binding = ActivityNewOnboardingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val adapter = OnboardingAdapter(this)
        binding.onboardingViewPager.adapter = adapter

        binding.onboardingViewPager.offscreenPageLimit = 5
        // The empty configuration lambda leaves the tabs without text or icons, so the strip only
        // marks the page count and position.
        TabLayoutMediator(
            binding.onboardingTabLayout, binding.onboardingViewPager
        ) { _, _ -> }.attach()

        binding.onboardingViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                if (position == adapter.itemCount - 1) {
                    binding.buttonNext.setText(R.string.done)
                } else {
                    binding.buttonNext.setText(R.string.next_button)
                }
            }
        })

        binding.buttonNext.setOnClickListener {
            // With four pages, currentItem 3 gives 3 + 1 == 4, so the activity finishes instead of
            // paging.
            if (binding.onboardingViewPager.currentItem + 1 == adapter.itemCount) {
                finish()
            } else {
                binding.onboardingViewPager.setCurrentItem(
                    binding.onboardingViewPager.currentItem + 1,
                    true
                )
            }

        }

        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets: Insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemGestures())
            // Only the bottom gesture inset is applied, and returning CONSUMED keeps the children
            // from receiving insets.
            v.setPadding(0, 0, 0, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
    }
}
