package com.syverex.SmoreApp.helpers.identifiers

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient

/**
 * The all-zero UUID string, kept as a named constant so callers can compare against it.
 */
const val UUID_ZERO = "00000000-0000-0000-0000-000000000000"

/**
 * The device's advertising id and whether the user limited ad tracking, read from Google Play
 * services. Must not be called on the main thread.
 */
class AttributionIdentifiers(
    val androidAdvertiserIdValue: String?,
    val isTrackingLimited: Boolean
) {
    companion object {
        /** Null when Play services can't give an id. */
        @JvmStatic
        fun getAttributionIdentifiers(context: Context): AttributionIdentifiers? = try {
            val info = AdvertisingIdClient.getAdvertisingIdInfo(context)
            AttributionIdentifiers(info.id, info.isLimitAdTrackingEnabled)
        } catch (e: Exception) {
            null
        }
    }
}
