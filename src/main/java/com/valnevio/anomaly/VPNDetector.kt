/*
 * Checks whether any network the device has right now runs over a VPN, and reports the outcome.
 * detectFeature records a name and a VPN flag for each network in a VpnFeature.
 * determineAnomalyResult turns that into a detected or not-detected result carrying the VPN-check
 * setting. reportDetection then sends the matching FirebaseEvents event.
 */
package com.valnevio.anomaly

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.FirebaseEvents

class VPNDetector(
    private val connectivityManager: ConnectivityManager,
    private val settings: Settings
) : FeatureDetector<VpnFeature> {

    companion object {
        /**
         * Built on first access from the Smore instance's connectivity service and settings, so
         * that instance must be ready by then; lazy synchronizes creation by default.
         */
        val instance: VPNDetector by lazy {
            VPNDetector(
                Smore.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager,
                Smore.getInstance().settings
            )
        }
    }

    override suspend fun detectFeature(): FeatureDetectorResult<VpnFeature> {
        // A null network gets an empty name, and a network with no capabilities counts as not on a
        // VPN.
        val vpnState = connectivityManager.allNetworks.map {
            NetworkInfo(
                name = it?.toString().orEmpty(),
                isOnVpn = connectivityManager.getNetworkCapabilities(it)?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) ?: false
            )
        }
        return determineAnomalyResult(VpnFeature(vpnState))
    }

    /**
     * Only the two result kinds below send an event; any other kind sends nothing.
     */
    override fun reportDetection(checkSource: FeatureCheckSource, result: FeatureDetectorResult<VpnFeature>) {
        // The trailing toString() makes each when an expression, so it must be exhaustive
        if (result is FeatureDetectorResult.AnomalyDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventVpnAnomalyResultFail(result)
            }.toString()
        } else if (result is FeatureDetectorResult.AnomalyNotDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventVpnAnomalyResultSuccess(result)
            }.toString()
        }
    }

    override fun determineAnomalyResult(feature: VpnFeature): FeatureDetectorResult<VpnFeature> {
        // One VPN network is enough: with two networks where one is on a VPN, the result is
        // AnomalyDetected. The enabled flag is only stored in the result, and the check runs
        // either way.
        val result = if (feature.networksInfo.any { it.isOnVpn }) {
            FeatureDetectorResult.AnomalyDetected(feature, isEnabled())
        } else {
            FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled())
        }
        return result
    }

    override fun isEnabled(): Boolean {
        return settings.isVpnCheckEnabled
    }
}
