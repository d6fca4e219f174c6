package com.talmetec.sdk

import com.google.android.gms.ads.identifier.AdvertisingIdClient

// Define a class called AnalyticsSdkAdvertisingId that contains a method called updateAdvertisingId.
class AnalyticsSdkAdvertisingId {

  companion object {
    // Define an extension function on the AnalyticsSdk class called updateAdvertisingId that takes an AdvertisingIdClient object as a parameter.
    suspend fun AnalyticsSdk.updateAdvertisingId(adInfo: AdvertisingIdClient) {
      // Start the AdvertisingIdClient.
      adInfo.start()

      // Get the AdvertisingIdInfo.
      val info = adInfo.info

      // The analytics property is lateinit; skip the update while it is not yet set.
      val currentAnalytics = try {
        // Reading a lateinit property before assignment throws, so the catch turns that case into
        // null and the update is skipped.
        analytics
      } catch (e: UninitializedPropertyAccessException) {
        // No ID is stored in this case.
        null
      }

      // Set the advertising ID on the analytics data, defaulting to an empty string if it is null.
      currentAnalytics?.advertisingId = info.id ?: ""
    }
  }
}
