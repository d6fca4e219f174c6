package com.valnevio.livedata.earn

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.FirebaseRemoteConfigHelper
import com.syverex.SmoreApp.helpers.InterstitialAdsSharedPreferences

class Earn {

    companion object {
        private val staticEarnTypes = listOf(
                EarnTypes.IronSource,
                EarnTypes.TapJoy,
                EarnTypes.PrivoNor,
                EarnTypes.Video,
                EarnTypes.InBrain,
                EarnTypes.MinoLin,
                EarnTypes.RecommendedApps,
                EarnTypes.Fyber,
                EarnTypes.Fluent,
                EarnTypes.Interstitials,
                EarnTypes.ChargingScreen,
                EarnTypes.RecommendedAppsLoyalty,
                EarnTypes.News,
                EarnTypes.Referral,
                EarnTypes.Profile,
                EarnTypes.Lockscreen,
                EarnTypes.RevU
        )

        private val flowsToOmitInterstitials = listOf(
            EarnTypes.Profile,
            EarnTypes.Lockscreen,
            EarnTypes.Referral,
            EarnTypes.RetailMeNot,
            EarnTypes.RecommendedAppsLoyalty,
            EarnTypes.Interstitials
        )

        private fun getEarnTypes(): List<EarnTypes> {
            val earnItemsOrder = Smore.getInstance().settings.earnItemsOrder
            var earnTypes = if ((earnItemsOrder != null && earnItemsOrder.size > 0)) {
                EarnTypes.Helper.fromStringList(earnItemsOrder)
            } else {
                staticEarnTypes
            }

            //always show Profile first
            if (!earnTypes.contains(EarnTypes.Profile)) {
                (earnTypes as ArrayList<EarnTypes>).add(0, EarnTypes.Profile)
            }

            // Filtering runs after the Profile insertion, so a disabled Profile is still dropped.
            earnTypes = earnTypes.filter { it.isEnabled() }

            return earnTypes
        }

        fun getEarnTypesWithoutHighValue(): List<EarnTypes> {
            return getEarnTypes().filter { !it.isHighValue() }
        }

        /// Return a list of all enabled ways to earn except types passed.
        /// The types passed will get filtered out from the final list
        fun getEarnTypesExcluding(vararg excluding:EarnTypes): List<EarnTypes> {
            // With no types passed, every enabled type is returned.
            return getEarnTypes().filter { !listOf(*excluding).contains(it) }
        }

        fun getInterstitialAdsEarnFlows(): List<EarnTypes> {
            // Uses the fixed static order, not the configured one, and then drops the omitted and
            // disabled flows.
            return staticEarnTypes.filter {
                !flowsToOmitInterstitials.contains(it)
            }.filter {
                it.isEnabled()
            }
        }

        /// Returns true if the ads flow should be on or false otherwise
        fun interstitialAdsEnabledForFlow(flow: EarnTypes): Boolean {
            // Omitted flows stay off whatever the stored preferences say.
            if (flowsToOmitInterstitials.contains(flow)) {
                return false
            }

            return InterstitialAdsSharedPreferences.isFeatureOn() && InterstitialAdsSharedPreferences.getFlow(flow.name)
        }

        // if fraudChecksPassed is true, then you will pass all of the high value items
        // otherwise you will get only the high value ones allowed by Firebase remote config
        fun getHighValueItems(fraudChecksPassed: Boolean): List<EarnTypes> {
            val highValueItemsToAllow = FirebaseRemoteConfigHelper.highValueItemsToAllow

            // Types that are not high value always pass, so only high value types depend on the
            // fraud check result or the remote allow list.
            return getEarnTypes().filter { fraudChecksPassed || !it.isHighValue() || it.type in highValueItemsToAllow }
        }

        fun doesEarnTypeRequiresFraudChecksValidity(type: EarnTypes): Boolean {
            // Non-high-value types are never in need of checks; a high value type needs them
            // unless remote config allows it.
            return !getHighValueItems(false).contains(type)
        }
    }
}
