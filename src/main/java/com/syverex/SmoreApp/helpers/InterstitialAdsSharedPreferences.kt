/*
 * Stores interstitial ad switches in a private preferences file named "interstitialPrefs", opened
 * lazily from the application instance. A global feature flag defaults to off, while per-flow
 * flags default to on, except "redemption_completion", which defaults to off. All writes go
 * through one shared Editor.
 */
package com.syverex.SmoreApp.helpers

import android.content.Context
import android.content.SharedPreferences
import com.syverex.SmoreApp.Smore

class InterstitialAdsSharedPreferences {
    companion object {
        val instance: SharedPreferences by lazy {
            Smore.getInstance().getSharedPreferences("interstitialPrefs", Context.MODE_PRIVATE)
        }

        /**
         * One Editor is created lazily and reused, and each setter applies its change at once.
         */
        private val instanceEdit: SharedPreferences.Editor by lazy {
            instance.edit()
        }

        private const val FEATURE_ENABLED = "feature_enabled"

        fun isFeatureOn(): Boolean {
           return instance.getBoolean(FEATURE_ENABLED, false)
        }

        fun setFeatureOn(on: Boolean) {
            instanceEdit.putBoolean(FEATURE_ENABLED, on).apply()
        }

        fun setFlow(flow: String, on: Boolean) {
            instanceEdit.putBoolean(flow, on).apply()
        }

        /**
         * For example, an unset "redemption_completion" reads false, and any other unset flow
         * reads true.
         */
        fun getFlow(flow: String): Boolean {
            var defaultValue = true
            if (flow == "redemption_completion") {
                defaultValue = false
            }
            return instance.getBoolean(flow, defaultValue)
        }
    }
}
