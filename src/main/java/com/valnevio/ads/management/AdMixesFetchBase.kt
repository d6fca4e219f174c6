/*
 * Resolves the ads for a placement in two stages: ads already held by FirebaseWrapper are used if
 * any survive filtering by enabled networks and requested types; otherwise the API is called and
 * its response converted by AdWrapperFactory and filtered by type. getAvailableAdNetworks feeds
 * both the Firebase filter and the availableSdks request parameter. API errors, exceptions and
 * empty results are reported to Analytics and turned into an empty list.
 */
package com.valnevio.ads.management

import android.content.Context
import android.os.Build
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.analytics.FirebaseWrapper
import com.valnevio.ads.analytics.UserClicksCapReinforcer
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AConfigHelper
import com.valnevio.ads.helpers.AdWrapperFactory
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.models.Data
import com.valnevio.ads.models.wrappers.AdDataWrapper
import com.valnevio.ads.network.NetworkClient
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.message
import org.joda.time.DateTime

open class AdMixesFetchBase {
    companion object {

        /**
         * A null availableAdTypes accepts every type; an empty list accepts none.
         */
        suspend fun retrieveAds(
            context: Context,
            applicationUuid: String?,
            placement: String,
            availableAdTypes: List<AdTypes>?
        ): List<AdDataWrapper> {
            AdmixesLogger.Forest.tag("AdLd_Fetch").d("Fetching ads for placement: $placement")

            // Prefer ads cached in Firebase when they match the enabled networks and requested types
            val firebaseAds = FirebaseWrapper.retrieveAds(placement)
                ?.filter { firebaseAd ->
                    getAvailableAdNetworks(placement).contains(
                        firebaseAd.adSdk.title, ignoreCase = true
                    )
                }?.filter { firebaseAd ->
                    availableAdTypes == null || availableAdTypes.contains(firebaseAd.type)
                }

            // The network test is a case-insensitive substring check on the comma-joined string,
            // e.g. title "Unity" passes against "admob, unity"; if no Firebase ad passes both
            // filters, the API is tried.
            if (firebaseAds != null && firebaseAds.isNotEmpty()) {
                AdmixesLogger.Forest.tag("AdLd_Fetch").d("Ads available from Firebase")
                return firebaseAds
            }

            // networkCall yields Success, Failure.Error or Failure.Exception; a null appUuid
            // arrives here as an Exception failure.
            when (val apiCall = networkCall(context, applicationUuid, placement)) {
                is ApiResponse.Success -> {
                    val ads = AdWrapperFactory.convert(apiCall.data, placement)

                    // Only an empty conversion is reported as the API returning no ads; ads
                    // dropped by the type filter below are merely logged.
                    return if (ads.isEmpty()) {
                        Analytics.apiFailedToReturnAds(placement)
                        AdmixesLogger.Forest.tag("AdLd_Fetch").d("no ads returned")
                        emptyList()
                    } else {
                        AdmixesLogger.Forest.tag("AdLd_Fetch").d("ads available")

                        if (availableAdTypes != null) {
                            ads.filter { adData ->
                                availableAdTypes.contains(adData.type)
                            }
                        } else {
                            ads
                        }.apply {
                            if (isEmpty()) AdmixesLogger.Forest.tag("AdLd_Fetch")
                                .d("ads available, but types are inappropriate")
                        }.ifEmpty {
                            emptyList()
                        }
                    }
                }

                is ApiResponse.Failure.Error -> {
                    AdmixesLogger.Forest.tag("AdLd_Fetch").d("failed retrieving ads")
                    // Error carries the HTTP status code and the response message.
                    Analytics.apiFetchAdFailedRequest(
                        apiCall.statusCode.code,
                        placement,
                        apiCall.message()
                    )
                }

                is ApiResponse.Failure.Exception -> {
                    AdmixesLogger.Forest.tag("AdLd_Fetch").d("failed retrieving ads")
                    // An exception has no HTTP status, so -1 is reported in its place.
                    Analytics.apiFetchAdFailedRequest(
                        -1,
                        placement,
                        apiCall.exception.message
                    )
                }
            }
            // Reached only after one of the two failure branches.
            return emptyList()
        }

        private suspend fun networkCall(context: Context, appUuid: String?, placement: String):
                ApiResponse<Data> {
            // Recorded before the appUuid check, so a call with a null appUuid is still counted.
            Analytics.apiFetchAdCalled(placement)

            return if (appUuid != null) {

                // The request stamps the current time formatted with SPrefsHelper.dateTimeFormat
                // and sends the filtered network list as availableSdks.
                NetworkClient.getInstance(context, SPrefsHelper.userUuid).apiService.fetchAd(
                    appUuid,
                    AdmixesAdsSDK.getInstance().userUuid(),
                    SPrefsHelper.dateTimeFormat.print(DateTime()),
                    AdmixesAdsSDK.getInstance().hostAppVersionName(),
                    SPrefsHelper.ipLocation,
                    Build.VERSION.SDK_INT,
                    AConfigHelper.apiKey(),
                    placement,
                    availableSdks = getAvailableAdNetworks(placement)
                )

            } else {
                // ApiResponse.error wraps the Throwable as a Failure.Exception, so retrieveAds
                // handles it in its Exception branch.
                ApiResponse.error(Throwable("appUuid is null"))
            }
        }

        // Comma-separated list of adapters, excluding providers that exceeded the click cap
        private fun getAvailableAdNetworks(placement: String): String{
            // Both sides are trimmed and lowercased, e.g. adapters [" AdMob", "Unity"] with Unity
            // click-capped yield "admob"; joinToString uses ", " as separator.
            val networks = mutableListOf<String>().apply {
                this.addAll(AdmixesAdsSDK.getInstance().availableAdapters)
            }.filter {
                // The capped provider list is fetched and mapped again for each adapter.
                it.trim().lowercase() !in UserClicksCapReinforcer.getProvidersThatExceedClickThreshHold()
                    .map { adProvider -> adProvider.title.lowercase() }
            }.joinToString { it.trim().lowercase() }

            AdmixesLogger.Forest.tag("AdLd_Fetch").d("Available Ad Networks: $networks")
            return networks
        }
    }
}
