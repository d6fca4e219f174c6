/*
 * Third page of the newer onboarding flow: sets the step label and version text, turns a switch on
 * one second after each resume and off again on pause, and logs step 3 on each resume.
 */
package com.syverex.SmoreApp.fragments.overlay

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.databinding.FragmentOverlayOnboarding3NewBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class OverlayOnboarding3New(val step: String = "3") : Fragment() {
    private lateinit var _layoutBinding: FragmentOverlayOnboarding3NewBinding
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentOverlayOnboarding3NewBinding.inflate(inflater, container, false)
        _layoutBinding.onboardingStep.text = step

        _layoutBinding.appVersionName.text = "2.1.32-donately"

        return _layoutBinding.root
    }

    override fun onResume() {
        super.onResume()

        // The callback reads _layoutBinding, and it can only run while the page is resumed,
        // because onPause removes it.
        handler.postDelayed({ _layoutBinding.switchButton.isChecked = true }, 1000)

        FirebaseEvents.sendOverlayStep(3)
    }

    override fun onPause() {
        super.onPause()
        handler.removeCallbacksAndMessages(null)
        // Resetting here makes every visit replay the change from off to on.
        _layoutBinding.switchButton.isChecked = false
    }
}
