/*
 * Holds charging-screen settings from the "charging_screen_prefs" preferences file as companion
 * properties: a feature switch that defaults to on, a widget version that defaults to 1, and a
 * one-way marker that a forced enable already happened. Setters write through one shared editor
 * with apply.
 */
package com.syverex.SmoreApp.helpers

import com.syverex.SmoreApp.Smore

class ChargingScreenPreferences {

    companion object {
        val instance by lazy {
            Smore.getInstance().getSharedPreferences("charging_screen_prefs", 0)
        }

        private val instanceEdit by lazy {
            instance.edit()
        }

        var isFeatureOn: Boolean
            get() = instance.getBoolean(FEATURE_ENABLED, true)
            set(on) = instanceEdit.putBoolean(FEATURE_ENABLED, on).apply()

        var widgetVersion: Int
            get() = instance.getInt("widget_version", 1)
            set(version) = instanceEdit.putInt("widget_version", version).apply()

        private const val FEATURE_ENABLED = "feature_enabled"
        /**
         * The stored key is used exactly as spelled, so changing it would lose values already
         * saved.
         */
        private const val ALREADY_FOCE_ENABLED = "already_feature_enabled"

        /**
         * Stays false until setAlreadyForceEnable runs, and nothing here clears it.
         */
        val isAlreadyForcedEnabled: Boolean
            get() = instance.getBoolean(ALREADY_FOCE_ENABLED, false)

        fun setAlreadyForceEnable() {
            instanceEdit.putBoolean(ALREADY_FOCE_ENABLED, true).apply()
        }
    }
}
