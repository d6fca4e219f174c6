/*
 * Extension that checks whether location is on, using the compat helper across API levels.
 */
package com.valnevio.util

import android.location.LocationManager
import androidx.core.location.LocationManagerCompat

fun LocationManager.isLocationEnabledCompat(): Boolean {
    return LocationManagerCompat.isLocationEnabled(this)
}
