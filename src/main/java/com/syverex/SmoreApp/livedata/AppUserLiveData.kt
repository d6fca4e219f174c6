/*
 * Publishes the current app user as LiveData through one shared instance, and stores the user's
 * uuid and last known coordinates in the app's shared preferences. Assigning appUser calls invoke,
 * which sets the LiveData value on the main thread and saves the uuid. The companion's location
 * helpers read and write preferences directly, apart from the LiveData.
 */
package com.syverex.SmoreApp.livedata

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.AppUser

/**
 * It is the singleton for AppUser.
 */
class AppUserLiveData : MutableLiveData<AppUser>() {
    /**
     * Assigning null clears the field but leaves the last published value in place, since invoke
     * skips a null user.
     */
    var appUser: AppUser? = null
        set(value) {
            field = value
            invoke()
        }

    /**
     * Republishes the held user each time the LiveData gains an active observer.
     */
    override fun onActive() {
        super.onActive()
        appUser?.let {
            value = it
        }
    }

    operator fun invoke() {
        // Posting to the main looper lets appUser be assigned from any thread, since value may
        // only be set on the main thread; the user is read when the post runs, not when it was
        // queued.
        Handler(Looper.getMainLooper()).post {
            appUser?.let {
                value = it
                Smore.getInstance().getSharedPreferencesSmore().edit()
                    .putString(USER_UUID, appUser?.identity?.uuid)
                    .apply()
            }
        }
    }

    companion object {

        const val USER_UUID = "user_uuid"

        const val USER_LOCATION_LAT = "user_location_lat"
        const val USER_LOCATION_LON = "user_location_lon"

        val instance: AppUserLiveData = AppUserLiveData()

        val savedUuid: String?
            get() = Smore.getInstance().getSharedPreferencesSmore()?.getString(
                USER_UUID,
                null
            )

        val userLocation: UserLocation?
            get() {
                // Coordinates are stored as the bits of their doubles, so the fraction is kept.
                val latitude = Smore.getInstance().getSharedPreferencesSmore()?.getLong(
                    USER_LOCATION_LAT,
                    0
                )
                val longitude = Smore.getInstance().getSharedPreferencesSmore()
                    ?.getLong(
                        USER_LOCATION_LON,
                        0
                    )
                // Two zero longs mean nothing was stored, so a saved position of exactly (0.0,
                // 0.0), whose bits are also zero, comes back null too.
                return if (latitude != 0L || longitude != 0L) {
                    UserLocation(
                        Double.fromBits(latitude!!),
                        Double.fromBits(longitude!!)
                    )
                } else null
            }

        /**
         * Nothing is written unless both coordinates are given, so a half-known position never
         * overwrites the saved pair.
         */
        fun setUserLocation(latitude: Double?, longitude: Double?) {
            if (latitude != null && longitude != null) {
                Smore.getInstance().getSharedPreferencesSmore()
                    .edit()
                    .putLong(
                        USER_LOCATION_LAT,
                        latitude.toRawBits()
                    )
                    .putLong(
                        USER_LOCATION_LON,
                        longitude.toRawBits()
                    )
                    .commit()
            }
        }
    }
}
