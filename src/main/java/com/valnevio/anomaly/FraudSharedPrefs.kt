/*
 * Keeps one RV flag in the private "fraudPrefs" preferences, opened by the first instance and
 * shared through the companion by all later ones.
 */
package com.valnevio.anomaly

import android.content.Context
import android.content.SharedPreferences

class FraudSharedPrefs(context: Context) {
    private val rvKey = "RV_KEY"

    init {
        if (sharedPreferences == null) {
            sharedPreferences = context.getSharedPreferences("fraudPrefs", Context.MODE_PRIVATE)
        }
    }

    fun disableRV(isDisabled: Boolean) {
        sharedPreferences!!.edit().putBoolean(rvKey, isDisabled).apply()
    }

    fun isRVDisabled() : Boolean {
        // Defaults to true, so RV counts as disabled until false is stored.
        return sharedPreferences!!.getBoolean(rvKey, true)
    }

    companion object {
        private var sharedPreferences: SharedPreferences? = null
    }
}
