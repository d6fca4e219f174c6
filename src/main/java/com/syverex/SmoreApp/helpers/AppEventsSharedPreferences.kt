/*
 * Stores app-event markers in the "first_open" preferences file: whether a first-open time string
 * exists, when the last low-score rate dialog appeared, and whether the app was rated. All writes
 * go through one lazily created editor with apply.
 */
package com.syverex.SmoreApp.helpers

import com.valnevio.util.isOlderThanDays
import com.syverex.SmoreApp.Smore
import java.util.Date

object AppEventsSharedPreferences {

    private const val PREFERENCE_NAME = "first_open"

    val instance by lazy {
        Smore.getInstance().getSharedPreferences(PREFERENCE_NAME, 0)
    }

    private val instanceEdit by lazy {
        instance.edit()
    }

    private const val FIRST_OPEN_KEY = "custom_first_open_time"
    private const val LAST_RATE_US_LOW_SCORE_TIME = "last_rate_time"
    private const val APP_RATED = "app_rated"

    @JvmStatic
    fun isFirstOpenTimeSet(): Boolean {
        // Only checks that the key is present. The stored string is never parsed here.
        return instance.getString(FIRST_OPEN_KEY, null) != null
    }

    @JvmStatic
    fun setFirstOpenTime(time: String) {
        instanceEdit.putString(FIRST_OPEN_KEY, time).apply()
    }

    fun isEnoughDaysFromLastLowScoreDialog(): Boolean {
        // With nothing stored, the default 0 makes the last dialog time the epoch.
        val lastRateUsDialogTime = Date(instance.getLong(LAST_RATE_US_LOW_SCORE_TIME, 0))
        return lastRateUsDialogTime.isOlderThanDays(Smore.getInstance().settings.reviewRepeatDays)
    }

    fun updateLastRateUsDialogLowScore() {
        // Stores the current time in epoch milliseconds, which the Date constructor above reads
        // back.
        instanceEdit.putLong(LAST_RATE_US_LOW_SCORE_TIME, Date().time).apply()
    }

    fun isAppRated(): Boolean {
        return instance.getBoolean(APP_RATED, false)
    }

    fun setAppRated() {
        // One-way flag: nothing here sets it back to false.
        instanceEdit.putBoolean(APP_RATED, true).apply()
    }
}
