/*
 * Builds the home screen: it inflates the view binding, shows the points balance, greets the user
 * by first name, fills the ways-to-earn carousel and loads an ad into the home banner. The binding
 * is lateinit and is set in onCreateView, so every member that reads layoutBinding, pointsTextView
 * included, is only usable after that call. The carousel is refreshed from
 * Smore.instance.userIdentity in onViewCreated, and again when PrivoNorHelper reports that init
 * finished. Each onResume asks for overlay permission when needed and requests a fresh banner ad
 * from the provider chosen by remote config.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.eltedex.flowstack.FlowStack
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.adapters.WaysToEarnAdapter
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.databinding.FragmentHomeV2Binding
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.firstscreen.ads.providers.applovin.AppLovinNativeAdHolder
import com.syverex.SmoreApp.helpers.PrivoNorHelper
import com.syverex.SmoreApp.helpers.AdMixesAdHelper
import com.syverex.SmoreApp.livedata.AppUserLiveData
import io.privonor.sdk.Privonor

class HomeFragmentV2 : AbstractHomeFragment() {
    val layoutBinding get() = _layoutBinding
    /**
     * Assigned in onCreateView; reading layoutBinding before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var _layoutBinding : FragmentHomeV2Binding

    override val snoozeView: View? get() = null

    override val snoozeResumeView: View? get() = null

    override val pointsTextView: TextView get() = layoutBinding.pointsBalance

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentHomeV2Binding.inflate(inflater, container, false )
        // Runs after the binding is assigned, since pointsTextView reads from it.
        showPoints()
        return layoutBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AppUserLiveData.instance.observe(viewLifecycleOwner) { user ->
            val firstName = user?.identity?.firstName
            // A null user, a null identity or a blank name all fall back to the nameless greeting.
            if (firstName.isNullOrBlank()) {
                layoutBinding.welcomeText.text = getStringSafely(R.string.welcome_no_name)
            } else {
                layoutBinding.welcomeText.text = getStringSafely(R.string.welcome_text, firstName)
            }
        }

        layoutBinding.textContainer.setOnClickListener {
            FlowStack.goToAndResetRoot(mainActivity, FeedFragment.newInstance(), this)
        }

        // Subscribes only while Privonor is still starting. Once init finishes, the offers are
        // refreshed, and they are enabled only for non-fraudulent users.
        if (!Privonor.isInitialized()) {
            // Registered only when Privonor was not yet initialized here; if it already was, the
            // direct refresh below is the only refresh.
            PrivoNorHelper.initFinished.observe(viewLifecycleOwner) {
                if (it) {
                    // With no user identity nothing is refreshed; the safe cast also skips refresh
                    // if the adapter is not a WaysToEarnAdapter.
                    Smore.instance.userIdentity?.let { id ->
                        (layoutBinding.waysToEarnRecyclerView.adapter as? WaysToEarnAdapter)
                            ?.refresh(!id.isFraudulent)
                    }
                }
            }
        }

        // ways to earn carousels
        layoutBinding.waysToEarnContainer.visibility = View.VISIBLE
        layoutBinding.waysToEarnRecyclerView.adapter = WaysToEarnAdapter()
        val identity = Smore.instance.userIdentity
        // Offers are enabled only for non-fraudulent users: a fraudulent identity gives
        // refresh(false).
        identity?.let { id ->
            (layoutBinding.waysToEarnRecyclerView.adapter as? WaysToEarnAdapter)?.refresh(!id.isFraudulent)
        }

        showSingleBannerAd(layoutBinding.homeBanner, AdEnums.Placement.HOME_PAGE)
    }

    override fun onResume() {
        super.onResume()
        // The overlay permission prompt is skipped while a DialogFragment is the current fragment.
        if (FlowStack.getCurrentFragment() !is DialogFragment) {
            Smore.instance.permissionsManager.askOverlayPermissionIfNeeded()
        }
        val provider = FirebaseRemoteConfigHelper.adMediationProvider

        // AdMixes hides the banner with GONE before the request, while the AppLovin path uses
        // INVISIBLE, which keeps the banner's layout space.
        if (provider == AdEnums.AdMediationProvider.ADMIXES) {
            activity?.let {
                layoutBinding.homeBanner.visibility = View.GONE
                AdMixesAdHelper.getNativeAdWithSimpleView(
                    it,
                    layoutBinding.homeBanner,
                    FirebaseRemoteConfigHelper.homePageAdVariant
                )
            }
        } else {
            val homePlacementId = FirebaseRemoteConfigHelper.appLovinAdKeys.getHomePlacementId()
            // A new holder is created on every resume, so each resume issues a new native ad
            // request.
            var nativeAdHolder = AppLovinNativeAdHolder(homePlacementId)
            layoutBinding.homeBanner.visibility = View.INVISIBLE
            // With no attached activity no request is made and the banner stays invisible.
            activity?.let {
                nativeAdHolder.createNativeAd(
                    activity = it,
                    nativeAdContainer = layoutBinding.homeBanner,
                    screenHandler = null,
                    layoutId = R.layout.lockscreen_native_ad
                )
            }
        }
    }
}
