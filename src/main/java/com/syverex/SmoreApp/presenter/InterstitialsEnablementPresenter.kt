/*
 * Builds the settings switches for interstitial ads. There is one switch per earn flow from
 * `Earn`, plus a fixed "redemption_completion" switch at the end. Each switch starts from the
 * value stored under its flow name in `InterstitialAdsSharedPreferences`. Each toggle writes back
 * under that name and sends a Firebase event. `featureToggled` stores and reports the master
 * on/off setting separately.
 */
package com.syverex.SmoreApp.presenter

import android.content.Context
import androidx.appcompat.widget.SwitchCompat
import com.valnevio.livedata.earn.Earn
import com.eltedex.flowstack.FlowPresenter
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.data.AppUser
import com.syverex.SmoreApp.fragments.InterstitialsEnablementFragment
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.helpers.InterstitialAdsSharedPreferences

class InterstitialsEnablementPresenter constructor(val identity: AppUser?, val fragment: InterstitialsEnablementFragment)
    : FlowPresenter(identity, fragment) {
    override fun getUi(): InterstitialsEnablementFragment? = super.getUi() as InterstitialsEnablementFragment?


    fun createSwitches(context: Context): List<SwitchCompat> {
        // The flow's `name` is the key used for the preference read, the preference write and the
        // event. Its `title` is only the visible label.
        return Earn.getInterstitialAdsEarnFlows().map {flowType ->
            SwitchCompat(context).apply {
                text = flowType.data().title
                // The initial state is set before the listener is attached, so building a switch
                // neither writes preferences nor sends an event.
                isChecked = InterstitialAdsSharedPreferences.getFlow(flowType.name)
                setOnCheckedChangeListener { _, isChecked ->
                    InterstitialAdsSharedPreferences.setFlow(flowType.name, isChecked)
                    FirebaseEvents.sendInterstitialsEvent(flowType.name, isChecked)
                }
            }
            }.toMutableList().apply {
                add(SwitchCompat(context).apply {
                    text = resources.getString(R.string.redemption_completion_flow)
                    // This literal key must match in the read, the write and the event below.
                    isChecked = InterstitialAdsSharedPreferences.getFlow("redemption_completion")
                    setOnCheckedChangeListener { _, isChecked ->
                        InterstitialAdsSharedPreferences.setFlow("redemption_completion", isChecked)
                        FirebaseEvents.sendInterstitialsEvent("redemption_completion", isChecked)
                    }
                })
            }
    }

    /**
     * Changes only the master setting. The per-flow preferences keep their stored values.
     */
    fun featureToggled(isChecked: Boolean) {
        InterstitialAdsSharedPreferences.setFeatureOn(isChecked)
        FirebaseEvents.sendEventInterstitialAdsToggled(isChecked)
    }
}
