/*
 * Keeps a per-day count of lockscreen ad impressions and saves it as JSON through
 * AdsSharedPreferences. The companion lazily builds one shared `current` object, either from
 * stored JSON or as a new zero count for today. Each increment compares the stored day with today,
 * restarts the count on a new day, and saves after every change. The daily check compares today's
 * count with the configured minimum.
 */
package com.syverex.SmoreApp.helpers

import com.google.gson.Gson
import com.syverex.SmoreApp.Smore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

data class AdsImpressions(
    private var impressionDay: String,
    private var impressions: Int
) {
    companion object {
        private val formatter by lazy {
            SimpleDateFormat("yyyy-MM-dd", Locale.US)
        }

        private val gsonObject by lazy {
            Gson()
        }

        /**
         * Loaded once per process on first access, so later reads use this in-memory object rather
         * than re-reading preferences.
         */
        val current: AdsImpressions by lazy {
            fetchFromSharedPreferences()
        }

        private fun fetchFromSharedPreferences(): AdsImpressions {
            val ads = AdsSharedPreferences.getAdsImpressions()
            return if (ads == null) {
                generateNewAdsImpressionsObject()
            } else {
                gsonObject.fromJson(ads, AdsImpressions::class.java)
            }
        }

        private fun generateNewAdsImpressionsObject() =
            AdsImpressions(
                impressionDay = getCurrentDateString(),
                impressions = 0
            )

        private fun getCurrentDateString() = formatter.format(Date())
    }

    fun incrementLockscreenImpressionCount() {
        val currentDateString = getCurrentDateString()
        // Day strings use yyyy-MM-dd in the default time zone. A mismatch starts the count at 1,
        // not 0, because this call is itself an impression.
        if (impressionDay == currentDateString) {
            impressions += 1
        } else {
            impressionDay = currentDateString
            impressions = 1
        }
        storeToSharedPreferences()
    }

    private fun storeToSharedPreferences() {
        // Gson writes the private fields impressionDay and impressions, which is the shape
        // fetchFromSharedPreferences reads back.
        val json = gsonObject.toJson(this)
        AdsSharedPreferences.saveAdsImpressions(json)
    }

    fun isMinimumAdImpressionMetToday(): Boolean {
        // A high count saved on an earlier day does not count, because the stored day must equal
        // today.
        val isToday = getCurrentDateString() == current.impressionDay
        if (isToday) {
            val minAdImpressions = Smore.getInstance().settings.minAdImpressions
            return current.impressions >= minAdImpressions
        }
        return false
    }
}
