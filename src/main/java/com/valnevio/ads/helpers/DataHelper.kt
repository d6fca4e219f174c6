/*
 * Caches the app's version name, package name and advertising id in process-wide fields.
 * populateData reads the package fields only while one of them is blank, and fetches the id only
 * while it is blank. A failed id lookup leaves the id empty, so the next call tries again.
 */
package com.valnevio.ads.helpers

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

import com.valnevio.ads.AdmixesAdsSDK
import com.google.android.gms.ads.identifier.AdvertisingIdClient

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object DataHelper {
    var versionName = ""
    var packageName = ""
    var advertisingId = ""

    suspend fun populateData(context: Context) {
        if (versionName.isBlank() || packageName.isBlank()) {
            val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                context.packageManager
                    .getPackageInfo(
                        context.packageName,
                        PackageManager.PackageInfoFlags.of(0),
                    )
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }

            // The string template turns a null versionName into the text "null". This keeps the
            // field non-blank, so it is not re-read.
            versionName = "${info.versionName}"
            packageName = info.packageName
        }

        if (advertisingId.isBlank()) {
            getAdvertisingId(context)
        }
    }

    private suspend fun getAdvertisingId(context: Context) {
        val client = AdvertisingIdClient(context.applicationContext)
        // The client calls run on the IO dispatcher, off the caller's thread.
        withContext(Dispatchers.IO) {
            advertisingId = try {
                client.start()
                // The id is emptied only when the device limits ad tracking and
                // AdmixesAdsSDK.limitAdTracking is false. Otherwise the id is kept, or empty if it
                // is null.
                val limitAdTrackingEnabled = client.info.isLimitAdTrackingEnabled && !AdmixesAdsSDK.limitAdTracking
                if (limitAdTrackingEnabled) "" else client.info.id ?: ""
            } catch (e: Exception) {
                AdmixesLogger.e(e)
                ""
            }
        }
    }
}
