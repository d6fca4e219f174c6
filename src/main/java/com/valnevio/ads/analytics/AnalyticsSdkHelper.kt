/*
 * Wraps the third-party AnalyticsSdk in guarded calls and, once it initialises, attaches Mixpanel
 * as an extra analytics target. init must run first: it sets test mode and starts the SDK. If
 * initialisation succeeds, it registers a Mixpanel forwarder when a token is configured, then sets
 * the user uuid and package name. Every other method checks AnalyticsSdk.isInitialised and
 * otherwise logs an error and drops the call, so events sent before initialisation are lost rather
 * than queued.
 */
package com.valnevio.ads.analytics

import android.content.Context
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.helpers.AdmixesLogger
import com.valnevio.configuration.sdk.ValnevioConfigurationSdk
import com.valnevio.firebase_valnevio.ValnevioFirebaseHelper
import com.talmetec.sdk.AnalyticsSdk
import com.talmetec.sdk.listeners.AnalyticsSdkInitializationListener
import com.talmetec.sdk.listeners.IAnalytics
import com.mixpanel.android.mpmetrics.MixpanelAPI
import org.json.JSONObject
import timber.log.Timber

internal object AnalyticsSdkHelper {

    /**
     * mixpanel lets the caller pass an existing instance; when it is null, one is created from the
     * configured token.
     */
    fun init(context: Context, clientId: String, affiliateId: String, enableTestMode: Boolean = false, packageId: String, mixpanel: MixpanelAPI?) {
        // Test mode is set before initialize so it applies from the start.
        AnalyticsSdk.enableTestMode(enableTestMode)
        AnalyticsSdk.initialize(context, clientId, affiliateId, object : AnalyticsSdkInitializationListener {
            override fun onFailedToInitialize() {
                AdmixesLogger.Forest.e("Failed to initialize Analytics!")
                ValnevioFirebaseHelper.logToCrashlytics(Exception("Failed to initialize Analytics in Ads SDK"))
            }

            override fun onInitialized() {
                Timber.d("Analytics SDK initialised")
                // Without a "mixpanelToken" parameter, no Mixpanel forwarder is registered, but
                // the user setup below still runs.
                ValnevioConfigurationSdk.getParameter("mixpanelToken")?.let {
                    val mixpanelAPI = mixpanel ?: MixpanelAPI.getInstance(context, it, true)
                    addExternalSdks(object : IAnalytics {
                        override fun sendEvent(eventName: String, vararg data: Pair<Any, Any>?) {
                            // Only click events are forwarded to Mixpanel
                            if (eventName == "click_ad") {
                                AdmixesLogger.Forest.tag("Analytics_Helper").d("Logging event: $eventName to mixpanel")
                            } else {
                                AdmixesLogger.Forest.tag("Analytics_Helper").d("Event not click_ad, skipping reporting to mixpanel")
                                return
                            }
                            // Null pairs are skipped, so a click with no pairs is tracked by name
                            // alone; otherwise each pair becomes a JSON property keyed by the
                            // key's string form.
                            val list = data.filterNotNull()
                            if (list.isEmpty()) {
                                mixpanelAPI.track(eventName)
                            } else {
                                val props = JSONObject()
                                list.forEach { (key, value) -> props.put(key.toString(), value) }
                                mixpanelAPI.track(eventName, props)
                            }
                        }

                        override fun setUserUuid(uuid: String) {
                            mixpanelAPI.identify(uuid)
                        }

                        override fun setUserParams(paramName: String, paramValue: Any) {
                            mixpanelAPI.people.set(paramName, paramValue)
                        }

                        override fun analyticsName(): String = "Mixpanel"
                    })
                }
                // The user is identified only inside the success callback, because setUser and
                // setUserData drop calls until the SDK reports it is initialised.
                val userUUID = AdmixesAdsSDK.getInstance().userUuid()
                setUser(userUUID)
                setUserData("PackageName", packageId)
            }
        })
    }

    fun setUser(uuid: String) {
        if (isInitialised()) {
            AnalyticsSdk.instance.setUser(uuid)
        }
    }

    fun addEvent(eventName: String) {
        if (isInitialised()) {
            AnalyticsSdk.instance.addEvent(eventName)
        }
    }

    fun addEvent(eventName: String, eventData: String) {
        if (isInitialised())
            AnalyticsSdk.instance.addEvent(eventName, eventData)
    }

    fun addEvent(eventName: String, eventData: Long) {
        if (isInitialised())
            AnalyticsSdk.instance.addEvent(eventName, eventData)
    }

    fun addEvent(eventName: String, eventData: Boolean) {
        if (isInitialised())
            AnalyticsSdk.instance.addEvent(eventName, eventData)
    }

    /**
     * The vararg pairs are passed through unchanged; Analytics sends most of its events through
     * this overload.
     */
    fun addEvent(eventName: String, vararg eventData: Pair<String, String>) {
        if (isInitialised())
            AnalyticsSdk.instance.addEvent(eventName, *eventData)
    }

    fun addExternalSdks(sdk: IAnalytics) {
        if (isInitialised())
            AnalyticsSdk.instance.addExternalSdks(sdk)
    }

    fun setUserData(parameterName: String, parameterValue: Any) {
        if (isInitialised())
            AnalyticsSdk.instance.setUserData(parameterName, parameterValue)
    }

    /**
     * Shared guard; each failed check logs an error, so repeated calls before initialisation
     * produce repeated log lines.
     */
    private fun isInitialised(): Boolean {
        if (AnalyticsSdk.isInitialised()) {
            return true
        } else {
            AdmixesLogger.Forest.e("Analytics SDK not initialised")
            return false
        }
    }
}
