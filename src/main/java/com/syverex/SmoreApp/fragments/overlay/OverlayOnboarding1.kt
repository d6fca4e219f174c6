/*
 * Builds the first overlay onboarding page from its binding, fills the permission description and
 * step label, and logs step 1 through FirebaseEvents on every resume.
 */
package com.syverex.SmoreApp.fragments.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.FragmentOverlayOnboarding1Binding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class OverlayOnboarding1(
    val step: String = "1"
) : Fragment() {
    private lateinit var _layoutBinding: FragmentOverlayOnboarding1Binding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _layoutBinding = FragmentOverlayOnboarding1Binding.inflate(inflater, container, false)
        // The app name is formatted into the string first, then the result is parsed as HTML so
        // its markup shows as styled text.
        _layoutBinding.dialogScreenGrab.overlayPermissionDesc.text = HtmlCompat.fromHtml(getString(R.string.overlay_permission_goal, getString(R.string.app_name)), HtmlCompat.FROM_HTML_MODE_LEGACY)
        _layoutBinding.onboardingStep.text = step
        return _layoutBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Runs on each resume, so coming back to this page logs step 1 again.
        FirebaseEvents.sendOverlayStep(1)
    }
}
