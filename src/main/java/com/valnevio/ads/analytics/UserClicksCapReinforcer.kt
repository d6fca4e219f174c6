/*
 * Counts clicks per ad SDK in memory and through SPrefsHelper, and reports SDKs whose clicks reach
 * the limit in the stored config. incrementNumberOfClicks updates or creates the SDK's entry,
 * reports through Analytics when the limit is reached and saves the whole list.
 * getProvidersThatExceedClickThreshHold loads the saved list when memory is empty, drops entries
 * whose first click was 24 hours ago or more, and returns the SDKs at or over the limit. Every
 * read and write of the list holds userClicksLock.
 */
package com.valnevio.ads.analytics

import com.valnevio.ads.helpers.AdSdk
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.management.coroutines.WrappedAd
import com.valnevio.ads.models.GlobalSettings
import com.valnevio.ads.models.UserClickData
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.Calendar

object UserClicksCapReinforcer {

    /**
     * Holds one entry per SDK. It is a var because the purge replaces the list instead of changing
     * it.
     */
    private var userClicks: MutableList<UserClickData> = mutableListOf()
    private val userClicksLock = Any()

    fun getProvidersThatExceedClickThreshHold(): List<AdSdk> {
        // Must run before the purge so that entries loaded from storage are filtered too.
        udpateClickList()

        removeClicksIf24HoursPassed()

        // Reads userClicks under the lock after the purge replaced the list.
        return synchronized(userClicksLock) {
            userClicks.filter { isAdClickThresholdExceeded(it.adSdk, it.numberOfClicks) }.map { it.adSdk }
        }
    }

    fun incrementNumberOfClicks(ad: WrappedAd) {
        synchronized(userClicksLock) {
            val click : UserClickData? = userClicks.firstOrNull {  it.adSdk == ad.dataWrapper.adSdk }
            if (click != null) {

                // Removing and adding again moves the entry to the end of the list.
                userClicks.remove(click)

                click.numberOfClicks = click.numberOfClicks + 1

                userClicks.add(click)

                // Because the check is >=, with a limit of 3 the third click reports and so does
                // each later click.
                reportIfNumberOfClicksExceeded(ad, click.numberOfClicks)
            } else {
                // The first click starts the 24-hour window; later clicks do not move it.
                userClicks.add(
                    UserClickData(
                        adSdk = ad.dataWrapper.adSdk,
                        adType = ad.dataWrapper.type,
                        firstClickTime = Calendar.getInstance().timeInMillis,
                        numberOfClicks = 1)
                )
                reportIfNumberOfClicksExceeded(ad, 1)
            }
            // The purge only changes memory; the stored list catches up at the next save here.
            SPrefsHelper.saveUserClickList(userClicks)
        }
    }

    private fun reportIfNumberOfClicksExceeded(ad: WrappedAd, numberOfClicks: Int) {
        if (isAdClickThresholdExceeded(ad.dataWrapper.adSdk, numberOfClicks)) {
            Analytics.adClickLimitReached(ad.dataWrapper)
        }
    }

    private fun udpateClickList() {
        synchronized(userClicksLock) {
            // Storage is read only while memory is empty, so after a load, later saved changes
            // come only from this object.
            if (userClicks.isEmpty()) {
                val serializedUserClicks = SPrefsHelper.getUserClicks()
                if (serializedUserClicks != null) {
                    val gson = Gson()
                    val type = object : TypeToken<List<UserClickData>>() {}.type
                    userClicks.clear()
                    userClicks.addAll(gson.fromJson(serializedUserClicks, type) as Collection<UserClickData>)

                }
            }
        }
    }

    private fun isAdClickThresholdExceeded(adSdk: AdSdk, numberOfClicks: Int): Boolean {
        val clicksMetered = GlobalSettings.clicksMetered()
        // When metering is off, no SDK is ever over the limit.
        if (!clicksMetered) {
            return false
        }
        val maxNumberOfClickPerProvider = getMaxNumberOfClickPerProvider(adSdk.title)
        // A missing config entry or a missing or non-numeric clicksAllowed gives 0, which turns
        // the limit off.
        if (maxNumberOfClickPerProvider == 0) {
            return false
        }
        // With a limit of 5, 5 clicks returns true and 4 returns false.
        return numberOfClicks >= maxNumberOfClickPerProvider
    }

    private fun getMaxNumberOfClickPerProvider(title: String) : Int {
        // Settings are matched by the SDK's title against each entry's "name" key.
        val adPartnerSettings = SPrefsHelper.admixesConfig
            ?.adSDKSettings
            ?.firstOrNull { it["name"]  == title }
            ?: emptyMap()
        val clicksAllowed = adPartnerSettings["clicksAllowed"]
        return clicksAllowed?.toIntOrNull() ?: 0
    }

    private fun removeClicksIf24HoursPassed() {
        synchronized(userClicksLock) {
            // The window is 86,400,000 ms. An entry whose first click is that old or older is
            // dropped, and the SDK's count starts again at 1 on its next click.
            userClicks = userClicks.filter { click ->
                Calendar.getInstance().timeInMillis - click.firstClickTime < 24 * 60 * 60 * 1000
            }.toMutableList()
        }
    }
}
