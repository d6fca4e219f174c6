package com.syverex.SmoreApp.livedata

/**
 * The user's last known coordinates, as saved by AppUserLiveData.setUserLocation.
 */
data class UserLocation(val lat: Double, val lon: Double)
