/*
 * Reads and writes the ad impression JSON under one key in a private preferences file. A read
 * returns null until something has been saved.
 */
package com.syverex.SmoreApp.helpers

import com.syverex.SmoreApp.Smore

object AdsSharedPreferences {
    private const val PREFERENCE_NAME = "ads_shared_prefs"

    private val instance by lazy {
        Smore.getInstance().getSharedPreferences(PREFERENCE_NAME, 0)
    }

    /**
     * One editor is reused for every write, and apply saves without waiting for the disk.
     */
    private val instanceEdit by lazy {
        instance.edit()
    }

    private const val ADS_IMPRESSIONS_KEY = "ads_impressions"

    fun getAdsImpressions() =
        instance.getString(ADS_IMPRESSIONS_KEY, null)

    fun saveAdsImpressions(adsImpressionsJson:String) =
        instanceEdit.putString(ADS_IMPRESSIONS_KEY, adsImpressionsJson).apply()
}
