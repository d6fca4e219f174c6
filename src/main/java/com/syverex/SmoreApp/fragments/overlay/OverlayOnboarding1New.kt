/*
 * Builds the first page of the newer overlay onboarding flow with the same description and step
 * label as the first page, but logs its resumes through sendNewOverlayStep instead of
 * sendOverlayStep.
 */
package com.syverex.SmoreApp.fragments.overlay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.databinding.FragmentOverlayOnboarding1NewBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents

class OverlayOnboarding1New(val step: String = "1") : Fragment() {
    /**
     * Set in onCreateView; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var _layoutBinding: FragmentOverlayOnboarding1NewBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _layoutBinding = FragmentOverlayOnboarding1NewBinding.inflate(inflater, container, false)
        // Legacy mode separates block-level elements with blank lines, as fromHtml did before its
        // mode flags existed.
        _layoutBinding.dialogScreenGrab.overlayPermissionDesc.text = HtmlCompat.fromHtml(
            getString(
                R.string.overlay_permission_goal,
                getString(R.string.app_name)
            ), HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        _layoutBinding.onboardingStep.text = step

        return _layoutBinding.root
    }

    override fun onResume() {
        super.onResume()

        // Logged on every resume, not only the first.
        FirebaseEvents.sendNewOverlayStep(1)
    }
}
