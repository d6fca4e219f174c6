/*
 * Third overlay onboarding page: sets the step label and a fixed version text, and logs step 3
 * through FirebaseEvents on each resume.
 */
package com.syverex.SmoreApp.fragments.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.databinding.FragmentOverlayOnboarding3Binding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class OverlayOnboarding3(
    val step: String = "3"
) : Fragment() {
    private lateinit var _layoutBinding: FragmentOverlayOnboarding3Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _layoutBinding = FragmentOverlayOnboarding3Binding.inflate(inflater, container, false)
        _layoutBinding.onboardingStep.text = step

        _layoutBinding.appVersionName.text = "2.1.32-donately"

        return _layoutBinding.root
    }

    override fun onResume() {
        super.onResume()

        FirebaseEvents.sendOverlayStep(3)
    }
}
