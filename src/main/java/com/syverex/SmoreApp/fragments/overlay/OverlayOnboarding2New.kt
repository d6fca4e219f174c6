/*
 * Second page of the newer onboarding flow: it fills the description and step label, turns a
 * switch on one second after each resume and back off on pause, and logs step 2 through
 * sendNewOverlayStep.
 */
package com.syverex.SmoreApp.fragments.overlay

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.FragmentOverlayOnboarding2NewBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class OverlayOnboarding2New(val step: String = "2") : Fragment() {
    private lateinit var _layoutBinding: FragmentOverlayOnboarding2NewBinding
    /**
     * Main-looper handler, so the delayed switch update runs on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentOverlayOnboarding2NewBinding.inflate(inflater, container, false)
        _layoutBinding.onboardingDescription.text = getString(R.string.onboarding_step2_new, getString(R.string.app_name))
        _layoutBinding.onboardingStep.text = step
        return _layoutBinding.root
    }

    override fun onResume() {
        super.onResume()

        handler.postDelayed({ _layoutBinding.switchButton.isChecked = true }, 1000)

        FirebaseEvents.sendNewOverlayStep(2)
    }

    override fun onPause() {
        super.onPause()
        // Passing null removes every pending callback, so pausing at 600 ms cancels the switch
        // change and the next resume waits a full second again, starting from off.
        handler.removeCallbacksAndMessages(null)
        _layoutBinding.switchButton.isChecked = false
    }
}
