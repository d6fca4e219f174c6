/*
 * Logs elapsed milliseconds for three stages: SDK initialization, ad partner initialization and ad
 * rendering. Each nested object keeps its own start mark, which only its start method sets. The
 * later calls log the time since that mark, so they must come after the start call. Otherwise they
 * measure from 0, which gives the raw uptime.
 */
package com.valnevio.ads.analytics

import android.os.SystemClock
import com.valnevio.ads.helpers.AdmixesLogger

object Performance {
    /**
     * uptimeMillis does not count time in deep sleep, so these figures leave out any period when
     * the device slept.
     */
    private fun timeDiff(start: Long): Long{
        return SystemClock.uptimeMillis() - start
    }

    object Sdk{
        private var startTime: Long = 0
        fun startSdkInitialization() {
            AdmixesLogger.Forest.tag(AdSDKInitialization).d("Sdk initialization started")
            startTime = SystemClock.uptimeMillis()
        }
        fun startInitializingAdPartners(){
            AdmixesLogger.Forest.tag(AdSDKInitialization).d("SDK reached partners initialization after ${timeDiff(startTime)}")
        }

        fun settingsSyncStart() {
            AdmixesLogger.Forest.tag(AdSDKInitialization).d("SDK settings sync reached after ${timeDiff(startTime)}")
        }
        fun settingsSync()  {
            AdmixesLogger.Forest.tag(AdSDKInitialization).d("SDK settings sync finished after ${timeDiff(startTime)}")
        }
        fun sdkInitializationFinished(){
            AdmixesLogger.Forest.tag(AdSDKInitialization).d("Sdk initialization finished after ${timeDiff(startTime)}ms")
        }
    }

    object AdPartner {
        private var startTime: Long = 0
        fun startAdPartnersInitialization() {
            AdmixesLogger.Forest.d("Ad partners initialization started")
            startTime = SystemClock.uptimeMillis()
        }
        /**
         * All partners share one start mark, so each one reports the time since the shared start.
         * The error flag only goes into the log text.
         */
        fun adPartnerFinishedInitializing(partner: String, error: Boolean = false) {
            AdmixesLogger.Forest.d("Ad partner $partner initialized after ${timeDiff(startTime)}ms with error: $error")
        }
    }

    object Ad{
        private var startTime: Long = 0
        fun adContainerAttached(){
            AdmixesLogger.Forest.d("adContainerAttached")
            // Each attach resets the mark, so adRendered measures from the most recent attach.
            startTime = SystemClock.uptimeMillis()
        }
        fun adRendered(){
            AdmixesLogger.Forest.d("adRendered: ${timeDiff(startTime)}")
        }
    }
}
