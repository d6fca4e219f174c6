/*
 * Second overlay onboarding page: fills the description with the app name, sets the step label,
 * and logs step 2 through FirebaseEvents each time it resumes.
 */
package com.syverex.SmoreApp.fragments.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.FragmentOverlayOnboarding2Binding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class OverlayOnboarding2(
    val step: String = "2"
) : Fragment() {
    private lateinit var _layoutBinding: FragmentOverlayOnboarding2Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _layoutBinding = FragmentOverlayOnboarding2Binding.inflate(inflater, container, false)
        // getString with format arguments returns a plain String, so unlike the first page this
        // text carries no styling spans.
        _layoutBinding.onboardingDescription.text = getString(R.string.onboarding_step2, getString(R.string.app_name))
        _layoutBinding.onboardingStep.text = step
        return _layoutBinding.root
    }

    override fun onResume() {
        super.onResume()

        FirebaseEvents.sendOverlayStep(2)
    }
}
