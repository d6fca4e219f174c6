/*
 * Initializes the AppLovin SDK, or reuses the process-wide instance, and reports the outcome
 * through an AdSDKInitializationListener. initSdk rejects a missing key. If the SDK is not yet
 * initialized, it applies logging, user identifier and an extra parameter, then starts
 * initialization. setApplovinUUID can change the user identifier later.
 */
package com.valnevio.ads.adapters.helpers

import android.content.Context
import android.os.Build
import com.valnevio.ads.helpers.AdmixesLogger
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkInitializationConfiguration

class AppLovinHelper {
    companion object {
        /**
         * Both methods assign this before reading it, so neither touches it uninitialized.
         */
        private lateinit var applovinSDK: AppLovinSdk

        fun initSdk(
            context: Context,
            sdkKey: String?,
            userUuid: String?,
            listener: AdSDKInitializationListener,
            enableLogging: Boolean,
        ) {
            // A null or empty key fails synchronously, and the SDK instance is never fetched.
            if (sdkKey.isNullOrEmpty()) {
                listener.onInitializeFailed()
                return
            }

            applovinSDK = AppLovinSdk.getInstance(context)
            AdmixesLogger.d("initSdk: [${applovinSDK.isInitialized}]")

            // When the SDK is already initialized, the listener fires at once and none of the
            // settings below are reapplied, so a new enableLogging or userUuid is ignored.
            if (applovinSDK.isInitialized) listener.onInitialized()
            else {
                // Settings are applied before initialize is called, so they are in place when
                // initialization starts.
                val initConfig = AppLovinSdkInitializationConfiguration.builder(sdkKey, context).setMediationProvider("max").build()
                applovinSDK.settings.setVerboseLogging(enableLogging)
                applovinSDK.settings.userIdentifier = userUuid

                // Only on API 26 and above.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    applovinSDK.settings.setExtraParameter("audio_focus_request", "0")
                }

                // The catch only sees exceptions thrown synchronously by initialize. The
                // completion lambda ignores its argument and always reports success.
                try {
                    AppLovinSdk.getInstance(context).initialize(initConfig) {
                        AdmixesLogger.d("Applovin sdk Initialized")
                        listener.onInitialized()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    AdmixesLogger.d("Failed initializing applovin sdk")
                    listener.onInitializeFailed()
                }
            }
        }

        /**
         * Fetches the instance itself, so it works whether or not initSdk ran first.
         */
        fun setApplovinUUID(context: Context, uuid: String) {
            AdmixesLogger.d("Update Applovin UUID $uuid")
            applovinSDK = AppLovinSdk.getInstance(context)
            applovinSDK.settings.userIdentifier = uuid
        }
    }
}
