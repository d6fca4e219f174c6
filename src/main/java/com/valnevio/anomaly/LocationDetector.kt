/*
 * Checks whether the country derived from the device's IP matches one expected country.
 * detectFeature waits on the main thread for the first successful response from the IP location
 * repository. It stores that response's coordinates as the user location and turns its country
 * code into a result through determineAnomalyResult. filterFinished drops unsuccessful responses
 * and unhooks after the first success. reportDetection sends a success or fail event for
 * FraudCheck results.
 */
package com.valnevio.anomaly

import androidx.lifecycle.map
import com.valnevio.livedata.firstNonNull
import com.valnevio.livedata.repository.IpLocationRepository
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.FirebaseEvents
import com.syverex.SmoreApp.livedata.AppUserLiveData
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.valnevio.livedata.repository.LocationResponse
import com.valnevio.livedata.services.LocationInfo2

class LocationDetector(
    private val validCountry: String,
    private val ipLocationRepository: IpLocationRepository,
    private val settings: Settings
) : FeatureDetector<LocationFeature> {

    companion object {
        /**
         * Shared instance that treats "us" as the valid country.
         */
        val instance: LocationDetector by lazy {
            LocationDetector(
                "us",
                IpLocationRepository.newInstance(),
                Smore.getInstance().settings
            )
        }
    }

    override suspend fun detectFeature(): FeatureDetectorResult<LocationFeature> {

        // Coroutine scope context of the main thread.
        return CoroutineScope(Dispatchers.Main).async {

            return@async suspendCoroutine { continuation ->

                val ipResponseLiveData = ipLocationRepository.getIpLiveData().filterFinished().map {
                    AppUserLiveData.setUserLocation(it.latitude, it.longitude)
                    determineAnomalyResult(LocationFeature(Location(it.countryCode, LocationSource.Ip)))
                }.firstNonNull()

                // observeForever must be called on the main thread, hence the Main dispatcher. The
                // first emitted result resumes the suspended coroutine.
                ipResponseLiveData.observeForever {
                    continuation.resume(it)
                }
            }
        }.await()
    }

    override fun determineAnomalyResult(feature: LocationFeature): FeatureDetectorResult<LocationFeature> {

        // Case-insensitive match. "US" against "us" gives AnomalyNotDetected, while a null country
        // or another one, such as "ca", gives AnomalyDetected.
        return if (validCountry.equals(feature.location.country, true))
            FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled())
        else
            FeatureDetectorResult.AnomalyDetected(feature, isEnabled())
    }

    override fun reportDetection(checkSource: FeatureCheckSource, result: FeatureDetectorResult<LocationFeature>) {
        if (result is FeatureDetectorResult.AnomalyDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventGeoLocationAnomalyResultFail(result)
            }
        }
        else if (result is FeatureDetectorResult.AnomalyNotDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventGeoLocationAnomalyResultSuccess(result)
            }
        }
    }

    override fun isEnabled(): Boolean {
        return settings.isLocationCheckEnabled()
    }
}

/**
 * Forwards only the locationInfo of the first successful response and then stops listening to the
 * source. Failed or null responses are ignored, so nothing is emitted if no success arrives.
 */
private fun LiveData<LocationResponse>.filterFinished(): LiveData<LocationInfo2> {
    val locationData = MediatorLiveData<LocationInfo2>()

    locationData.addSource(this) { response ->
        if (response?.isSuccessful == true) {
            locationData.postValue(response.locationInfo)
            locationData.removeSource(this)
        }
    }

    return locationData
}

/**
 * Returns the country only when the location came from the given source, otherwise null. For
 * example, an Ip location asked for Ip yields its country.
 */
fun Location.locationBySource(
    locationSource: LocationSource
): String? {
    return if (source == locationSource) country else null
}
