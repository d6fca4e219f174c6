/*
 * Keeps the interval in minutes last used for the performance worker, in a private
 * SharedPreferences file created lazily from the SDK context.
 */
package com.valnevio.ads.database

import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import com.valnevio.ads.AdmixesAdsSDK

class AdPerformanceWorkPrefs {
    companion object {
        //region variables and constants
        private const val LastWorkerIntervalMinutesKey = "LastWorkerIntervalMinutes"
        //endregion

        //region properties
        val instance: SharedPreferences by lazy {
            AdmixesAdsSDK.getInstance().context.getSharedPreferences("AdPerformanceWorkPrefs", MODE_PRIVATE)
        }

        private val instanceEdit: SharedPreferences.Editor by lazy {
            instance.edit()
        }

        /**
         * Reads -1 when nothing is stored; writes reuse one shared editor and apply
         * asynchronously.
         */
        var lastWorkerIntervalMinutes: Long
            get() = instance.getLong(LastWorkerIntervalMinutesKey, -1L)
            set(interval) {
                instanceEdit.putLong(LastWorkerIntervalMinutesKey, interval).apply()
            }
        //endregion
    }
}
