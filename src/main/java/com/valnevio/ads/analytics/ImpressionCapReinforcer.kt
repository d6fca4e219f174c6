/*
 * Records ad impressions and removes ad units whose stored impression count has reached the cap
 * set for their ad type. adShown hands the increment to SPrefsHelper on an IO coroutine, so it
 * returns before the count is saved. filterOutDisabledAds works out the capped units from the
 * stored counters each time it runs.
 */
package com.valnevio.ads.analytics

import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.wrappers.AdDataWrapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object ImpressionCapReinforcer {

    fun adShown(dataWrapper: AdDataWrapper) {
        CoroutineScope(Dispatchers.IO).launch {
            SPrefsHelper.incrementAdImpression(dataWrapper)
        }
    }

    fun filterOutDisabledAds(list: List<AdDataWrapper>): List<AdDataWrapper> {
        // The disabledAdUnits getter runs again for each element, so every check reads the
        // counters as they are stored at that moment.
        return list.filter { !disabledAdUnits.contains(it.adParameters.params.ad_unit) }
    }

    private val disabledAdUnits: List<String>
        get() {
            val impressions = SPrefsHelper.adImpressions
            return impressions.mapNotNull { counter ->
                val capLimit = when (counter.adType) {
                    "INTERSTITIAL" -> FirebaseWrapper.interstitialAdsDailyCap
                    "REWARDED" -> FirebaseWrapper.rewardAdsDailyCap
                    "NATIVE" -> FirebaseWrapper.nativeAdsDailyCap
                    "SMART",
                    "MREC",
                    "BANNER",
                    "LARGE" -> FirebaseWrapper.bannerAdsDailyCap
                    else -> -1
                }
                // Ad types not listed map to -1 and are never capped; e.g. a BANNER counter at 5
                // with a cap of 5 returns its unit, while a count of 4 returns null.
                if (capLimit == -1) null else {
                    AdmixesLogger.Forest.tag("ImpressionCapReinforcer").d(
                        "Impression cap: $capLimit, count: ${counter.impressionCount}, adUnit: ${counter.adUnit}, " +
                                "adType: ${counter.adType}, sdkName: ${counter.sdkName}"
                    )
                    // A null adUnit also ends up as null, so mapNotNull drops it.
                    if (counter.impressionCount >= capLimit) counter.adUnit else null
                }
            }
        }
}
