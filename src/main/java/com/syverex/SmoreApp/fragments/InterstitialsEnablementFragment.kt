/*
 * Shows a screen where the user turns interstitial ads on or off and sets per-flow switches that
 * the presenter creates. onCreateView builds two header scenes on the header container and enters
 * the one that matches the stored feature state. Toggling the main switch notifies the presenter,
 * moves to the other scene with a bounds transition, resizes the top section, fades the flow
 * switches in or out and swaps the info text. A one-shot global layout listener sets the top
 * section's first height once the layout has been measured.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.transition.Scene
import android.transition.Transition
import android.transition.TransitionInflater
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.databinding.FragmentInterstitialsEnablementBinding
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.helpers.HtmlHelper
import com.syverex.SmoreApp.helpers.InterstitialAdsSharedPreferences
import com.syverex.SmoreApp.helpers.getPx
import com.syverex.SmoreApp.presenter.InterstitialsEnablementPresenter

class InterstitialsEnablementFragment : SmoreFragmentWithBannerAndMrecAds() {
    companion object {
        fun newInstance() = InterstitialsEnablementFragment()
    }
    private lateinit var _layoutBinding : FragmentInterstitialsEnablementBinding
    private val layoutBinding get() = _layoutBinding
    /**
     * Created when the fragment object is constructed, with the app user and this fragment.
     */
    var mPresenter: InterstitialsEnablementPresenter =
        InterstitialsEnablementPresenter(Smore.instance.appUser, this)
    lateinit var scene1 : Scene
    lateinit var scene2 : Scene

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _layoutBinding = FragmentInterstitialsEnablementBinding.inflate(inflater, container, false)
        scene1 = Scene.getSceneForLayout(
            layoutBinding.headerContainer, R.layout.interstitials_enablement_header, context
        )
        scene2 = Scene.getSceneForLayout(
            layoutBinding.headerContainer, R.layout.interstitials_enablement_header_2, context
        )
        // A stored on state starts on the second header scene and an off state on the first.
        if (InterstitialAdsSharedPreferences.isFeatureOn()) scene2.enter() else scene1.enter()
        return layoutBinding.root
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener removes itself after its first run, so it only sets the first height.
        layoutBinding.root.viewTreeObserver.addOnGlobalLayoutListener(globalOnChangeListener)

        showSingleBannerAd(layoutBinding.bonusAdBanner, AdEnums.Placement.BONUS_ADS_PAGE)

        // The listener is attached before isChecked is assigned, so if the stored state differs
        // from the switch's current state, the listener runs once, calling the presenter and
        // starting the transitions.
        addFeatureToggleListener()
        layoutBinding.featureToggle.isChecked = InterstitialAdsSharedPreferences.isFeatureOn()
        // Points is passed twice: once to pick the plural form and once as the format argument, so
        // 1 gives the singular text.
        val points = Smore.instance.settings.interstitialsPointsForAd
        HtmlHelper.apply(
            layoutBinding.adsToPointsConversionTv,
            resources.getQuantityString(R.plurals.interstitial_ad_points, points, points)
        )

        addSwitches()
    }

    private fun addSwitches() {
        // Each switch is added before it is styled because setSwitchStyle reads its layoutParams,
        // which addView fills in if the switch had none.
        mPresenter.createSwitches(requireContext()).forEach {
            layoutBinding.flowsTogglesContainer.addView(it)
            setSwitchStyle(it)
        }
    }

    private fun setSwitchStyle(switch: SwitchCompat) {
        val lp = switch.layoutParams as LinearLayout.LayoutParams
        // getPx(26) sets the spacing below each switch.
        lp.bottomMargin = getPx(26)
        switch.layoutParams = lp
        switch.thumbTintList = ContextCompat.getColorStateList(
            requireContext(), R.color.switch_thumb_tint)
        switch.trackTintList = ContextCompat.getColorStateList(
            requireContext(), R.color.switch_track_tint)
        switch.setSwitchTextAppearance(requireContext(), R.style.Interstitials_Toggle)
    }

    private fun addFeatureToggleListener() {
        layoutBinding.featureToggle.setOnCheckedChangeListener { _, b ->
            mPresenter.featureToggled(b)

            layoutBinding.topSection.apply {
                val lp = layoutBinding.topSection.layoutParams
                // Off: the top section takes the fragment view's full height when the view exists;
                // on: it uses getPx(400).
                lp.height = if (!b && view != null) requireView().height else getPx(400)
                layoutParams = lp
            }

            // animations
            val transition = TransitionInflater.from(context).inflateTransition(R.transition.linear_change_bounds)
            // Both branches differ only in the target scene; the text and switch containers
            // animate their own bounds changes.
            if (b) {
                TransitionManager.go(scene2, transition)
                TransitionManager.beginDelayedTransition(layoutBinding.textContainer, transition)
                TransitionManager.beginDelayedTransition(layoutBinding.flowsTogglesContainer)
            } else {
                TransitionManager.go(scene1, transition)
                TransitionManager.beginDelayedTransition(layoutBinding.textContainer, transition)
                TransitionManager.beginDelayedTransition(layoutBinding.flowsTogglesContainer)
            }

            if (b) {
                // reset in preparation for animation
                layoutBinding.flowsTogglesContainer.visibility = View.INVISIBLE
            }
            layoutBinding.flowsTogglesContainer.animate()
                .alpha(if (b) 1f else 0f)
                .setDuration(50)
                .setStartDelay(350)
                .withStartAction {
                    // For off, it becomes GONE when the fade to zero starts, after the same delay.
                    layoutBinding.flowsTogglesContainer.visibility = if (b) View.VISIBLE else View.GONE
                }


            // text changes
            layoutBinding.infoTextView.text = getString(
                if (b)
                    R.string.interstitials_flows_info
                else
                    R.string.interstitials_description
            )
        }
    }


    /**
     * This matches the toggle's sizing rule, but falls back to getPx(400) when the fragment view
     * is null.
     */
    private val globalOnChangeListener = object: ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            layoutBinding.topSection.apply {
                val lp = layoutBinding.topSection.layoutParams
                val defaultHeight = getPx(400)
                lp.height = if (InterstitialAdsSharedPreferences.isFeatureOn()) {
                    defaultHeight
                } else {
                    // use the height the fragment's view resolved to
                    view?.height ?: defaultHeight
                }
                layoutParams = lp
            }
            // remove the listener
            if (view?.viewTreeObserver?.isAlive == true) {
                view?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
            }
        }
    }


}
