/*
 * Builds the first onboarding screen: it inflates the view binding, puts terms and privacy links
 * into the agreement text, sends sign-up taps to the presenter and login taps to navigation, and
 * turns two preface paragraphs into an expandable "read more"/"read less" pair using clickable
 * spans. startAnimation and stopAnimation switch the sign button between a disabled loading state
 * with a Compose spinner and its normal label. Both do nothing until onCreateView has set the
 * binding.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.eltedex.flowstack.FlowStack
import com.eltedex.flowstack.State
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.databinding.OnboardingFirstFragmentBinding
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.HtmlHelper
import com.syverex.SmoreApp.presenter.ConsolidateOnboardingPresenter

class OnboardingFirstFragment : ConsolidateOnboardingAbstractFragment() {

    /**
     * Assigned only in onCreateView. Reading layoutBinding before then throws, which is why the
     * animation methods check isInitialized first.
     */
    private lateinit var _layoutBinding: OnboardingFirstFragmentBinding
    private val layoutBinding: OnboardingFirstFragmentBinding
        get() = _layoutBinding

    @State
    var presenter: ConsolidateOnboardingPresenter? = null

    companion object {
        /**
         * This is the only shown place that sets presenter, and the sign button's handler
         * dereferences it with !!.
         */
        fun newInstance(user: AppUser?): OnboardingFirstFragment {
            val fragment = OnboardingFirstFragment()
            val localPresenter = ConsolidateOnboardingPresenter(user, fragment)
            fragment.presenter = localPresenter
            return fragment
        }
    }

    //region compose
    @Composable
    private fun CustomCircularProgressBar(showProgress: Boolean) {
        // When false, nothing is composed, so calling setContent with false removes a spinner that
        // was shown before.
        if (showProgress) {
            Box(
                modifier = Modifier
                    .size(100.dp)
                    .background(Color.Gray)
                    .clip(RoundedCornerShape(12)),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier
                        .size(50.dp),
                    color = Color.Blue,
                    strokeWidth = 5.dp
                )
            }
        }
    }
    //endregion

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = OnboardingFirstFragmentBinding.inflate(inflater, container, false)
        val layoutView = layoutBinding.root
        // Add TOS and PP links
        HtmlHelper.addLink(layoutView,
            R.id.agree_terms,
            getString(R.string.terms_of_services_link),
            Smore.getInstance().settings.termsAndConditionsUrl)
        // Both links go into the same agree_terms view, each matched by its own link text.
        HtmlHelper.addLink(layoutView,
            R.id.agree_terms,
            getString(R.string.privacy_policy_link),
            Smore.getInstance().settings.privacyPolicyUrl)
        layoutBinding.agreeTerms.setTextColor(ContextCompat.getColor(requireContext(), R.color.grey_text_color));
        // Only the sign button reaches the presenter; accept() is invoked for each tap while the
        // button is enabled.
        layoutBinding.signButton.setOnClickListener { presenter!!.accept() }
        layoutBinding.loginButton.setOnClickListener {
            FlowStack.goTo(DifferentialNavigator.getLoginFragment())
        }
        // Localize the strings with app_name
        layoutBinding.onboardingTitle.text = getStringSafely(R.string.onboarding_title_text, getStringSafely(R.string.app_name))
        layoutBinding.onboardingTitleInfo.text = getStringSafely(R.string.consolidate_onboarding_text1, getStringSafely(R.string.app_name))
        layoutBinding.onboardingPreface1.text = setPrefaceReadMoreFunctionality()
        // ClickableSpan receives taps only when the TextView has a LinkMovementMethod, so each
        // spanned paragraph needs this.
        layoutBinding.onboardingPreface1.movementMethod = LinkMovementMethod.getInstance()
        layoutBinding.onboardingPreface2.text = setPrefaceReadLessFunctionality()
        layoutBinding.onboardingPreface2.movementMethod = LinkMovementMethod.getInstance()
        // Runs on every view creation, so recreating the view sends these events again.
        FirebaseEvents.sendEventOnboardingAppStart()
        Smore.getInstance().trySendingAppsFlyerEvent("onboarding_app_start")
        return layoutView
    }

    /**
     * Resets the sign button when detached; the isInitialized guard covers a fragment whose view
     * was never created.
     */
    override fun onDetach() {
        super.onDetach()
        // When the fragment is detached, stop the animation.
        stopAnimation()
    }

    override fun startAnimation() {
        if (this::_layoutBinding.isInitialized) {
            updateSignupText(true)
        }
    }

    override fun stopAnimation() {
        if (this::_layoutBinding.isInitialized) {
            updateSignupText(false)
        }
    }

    override fun onResume() {
        super.onResume()
        // Get the ad id if it is not available yet
        if (Smore.getInstance().googleAdIdHelper.advertisingId == null) {
            Smore.getInstance().googleAdIdHelper.retrieve()
        }
    }

    /**
     * Sets up the read more functionality.
     */
    fun setPrefaceReadMoreFunctionality(): SpannableString {
        // The span starts at the first occurrence of the read_more text and runs to the end of the
        // formatted preface. For a 40-char preface whose read_more text starts at 30, chars 30..40
        // are clickable. The read_more text must appear in the preface for a valid start index.
        val spanString =
            SpannableString(getStringSafely(R.string.onboarding_preface_text,
                getStringSafely(R.string.app_name)))
        val readMoreOnClickListener: ClickableSpan = object : ClickableSpan() {
            // Shows the second paragraph and replaces the first with a plain string that has every
            // occurrence of the read_more text removed, so no link remains until "read less"
            // rebuilds the span.
            override fun onClick(view: View) {
                layoutBinding.onboardingPreface2.visibility = View.VISIBLE
                layoutBinding.onboardingPreface1.text = getStringSafely(R.string.onboarding_preface_text,
                    getStringSafely(R.string.app_name)).replace(getStringSafely(R.string.read_more),
                    "")
            }
        }
        val readMoreStartIndex = getStringSafely(R.string.onboarding_preface_text,
            getStringSafely(R.string.app_name)).indexOf(getStringSafely(R.string.read_more))
        val readMoreStopIndex = getStringSafely(R.string.onboarding_preface_text,
            getStringSafely(R.string.app_name)).length
        spanString.setSpan(readMoreOnClickListener, readMoreStartIndex, readMoreStopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    /**
     * Mirrors the read-more span on the second paragraph: from the first read_less occurrence to
     * the end. Clicking it hides this paragraph and restores the spanned first paragraph.
     */
    private fun setPrefaceReadLessFunctionality(): SpannableString {
        val spanString = SpannableString(getStringSafely(R.string.onboarding_preface_text_2))
        val readLessOnClickListener: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                layoutBinding.onboardingPreface2.visibility = View.GONE
                layoutBinding.onboardingPreface1.text = setPrefaceReadMoreFunctionality()
            }
        }
        val readLessStartIndex = getStringSafely(R.string.onboarding_preface_text_2).indexOf(getStringSafely(R.string.read_less))
        val readLessStopIndex = getStringSafely(R.string.onboarding_preface_text_2).length
        spanString.setSpan(readLessOnClickListener, readLessStartIndex, readLessStopIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spanString
    }

    /**
     * true shows the loading label, disables the button and shows the spinner; false restores
     * get_started, re-enables the button and clears the Compose content.
     */
    private fun updateSignupText(shouldSpin: Boolean) {
        layoutBinding.signButton.setText(if (shouldSpin) R.string.loading_ellipsis else R.string.get_started)
        layoutBinding.signButton.isEnabled = !shouldSpin
        //region compose
        layoutBinding.myComposable.setContent {
            CustomCircularProgressBar(showProgress = shouldSpin)
        }
        //endregion
    }
}
