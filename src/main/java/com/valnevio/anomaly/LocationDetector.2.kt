package com.valnevio.anomaly

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.valnevio.livedata.repository.LocationResponse
import com.valnevio.livedata.services.LocationInfo2

/**
 * Emits only the first successful response's locationInfo, then stops observing the source; failed
 * or null responses are ignored and the source stays attached.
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

fun Location.locationBySource(
    locationSource: LocationSource
): String? {
    // Returns the country only when this location came from the given source, otherwise null.
    return if (source == locationSource) country else null
}
