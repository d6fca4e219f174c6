/*
 * Settings page that lets the user switch the charging screen on or off and, when the charging
 * widget is enabled in settings, choose its style. The toggle and radio group listeners write each
 * choice straight to ChargingScreenPreferences. Turning the feature on without overlay permission
 * starts a permission request. onResume finishes that round trip: it forces the feature off while
 * permission is missing, enables it once permission is present after a request, and then resyncs
 * the toggle.
 */
package com.syverex.SmoreApp.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.databinding.FragmentChargingScreenEnablementBinding
import com.syverex.SmoreApp.firstscreen.ads.AdEnums
import com.syverex.SmoreApp.helpers.ChargingScreenPreferences
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.HtmlHelper

class ChargingScreenEnablementFragment : SmoreFragmentWithBannerAndMrecAds() {

    private lateinit var _layoutBinding: FragmentChargingScreenEnablementBinding
    private val layoutBinding get() = _layoutBinding

    /**
     * Set when the permission request starts, so only the first resume with permission afterwards
     * turns the feature on and sends the enabled event.
     */
    private var askedForOverlayPermission: Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _layoutBinding = FragmentChargingScreenEnablementBinding.inflate(inflater, container, false)

        val views: View = layoutBinding.root

        HtmlHelper.apply(layoutBinding.adsToPointsConversionTv, getString(R.string.charging_screen_points, Smore.getInstance().getSettings().chargeScreenDailyUsagePoints.toString()))

        addFeatureToggleListener()

        if (Smore.getInstance().getSettings().isChargingWidgetEnabled) {
            createRadioGroupListener()
            layoutBinding.extraInfoTextView.visibility = View.VISIBLE
        } else {
            layoutBinding.radioGroup.visibility = View.GONE
            layoutBinding.infoTextView.visibility = View.GONE
        }

        val layoutParams: ViewGroup.LayoutParams = layoutBinding.topSection.layoutParams
        // Makes the top section as tall as the container, so the rest of the page starts below the
        // first screen; container must be non-null here or this throws.
        layoutParams.height = container!!.height
        return views
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val bonusAdBanner = layoutBinding.bonusAdBanner
        showSingleBannerAd(bonusAdBanner, AdEnums.Placement.CHARGING_SCREEN_FEATURE_PAGE)
    }

    override fun onResume() {
        super.onResume()

        if (!Smore.getInstance().getPermissionsManager().haveOverlayPermission()) {
            // A stored on state is dropped whenever overlay permission is missing at resume.
            ChargingScreenPreferences.isFeatureOn = false
        } else if (askedForOverlayPermission) {
            askedForOverlayPermission = false
            ChargingScreenPreferences.isFeatureOn = true
            layoutBinding.scrollView.smoothScrollTo(0, layoutBinding.scrollView.bottom)
            FirebaseEvents.sendEventChargingScreenEnabled()
        }

        // The toggle listener is already installed, so this assignment runs it whenever the
        // checked state actually changes, repeating the preference write and the matching event.
        layoutBinding.featureToggle.isChecked = ChargingScreenPreferences.isFeatureOn
    }

    private fun addFeatureToggleListener() {
        layoutBinding.featureToggle.setOnCheckedChangeListener { button, isChecked ->
            ChargingScreenPreferences.isFeatureOn = isChecked
            if (isChecked) {
                if (Smore.getInstance().getPermissionsManager().haveOverlayPermission()) {
                    layoutBinding.scrollView.smoothScrollTo(0, layoutBinding.scrollView.bottom)
                    FirebaseEvents.sendEventChargingScreenEnabled()
                } else {
                    askedForOverlayPermission = true
                    Smore.getInstance().getPermissionsManager().askOverlayPermission(mainActivity)
                }
            } else {
                FirebaseEvents.sendEventChargingScreenDisabled()
            }
        }
    }

    private fun createRadioGroupListener() {
        layoutBinding.radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == layoutBinding.radialWidgetButton.id) {
                ChargingScreenPreferences.widgetVersion = 1
            } else if (checkedId == layoutBinding.progressWidgetButton.id) {
                ChargingScreenPreferences.widgetVersion = 2
            } else {
                ChargingScreenPreferences.widgetVersion = 0
            }
        }

        // The listener is installed before these clicks, so clicking the saved button checks it
        // and stores the same version again; a value outside 0 to 2 falls back to the remote
        // default.
        if (ChargingScreenPreferences.widgetVersion == 0) {
            layoutBinding.noWidgetButton.performClick()
        } else if (ChargingScreenPreferences.widgetVersion == 1) {
            layoutBinding.radialWidgetButton.performClick()
        } else if (ChargingScreenPreferences.widgetVersion == 2) {
            layoutBinding.progressWidgetButton.performClick()
        } else {
            setDefaultWidgetVersion()
        }
    }

    private fun setDefaultWidgetVersion() {
        // A remote value of 1 picks the radial widget and any other value the progress widget; the
        // click then stores 1 or 2 through the group listener.
        if (FirebaseRemoteConfigHelper.chargingWidgetVersion == 1) {
            layoutBinding.radialWidgetButton.performClick()
        } else {
            layoutBinding.progressWidgetButton.performClick()
        }
    }
}
