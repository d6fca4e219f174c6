/*
 * Calls four detectors' detectFeature directly inside runBlocking, after setting Robolectric's
 * shadows for the build tags, connectivity, telephony and accessibility services. It then checks
 * which results are AnomalyDetected and what features they carry. All tests use the shared
 * instances except the SIM fallback test, which builds SimCardDetector from a given
 * TelephonyManager and the app's settings.
 */
package com.valnevio.anomaly

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.content.pm.ResolveInfo
import android.content.pm.ServiceInfo
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import android.view.accessibility.AccessibilityManager
import com.syverex.SmoreApp.Smore
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.util.ReflectionHelpers

/**
 * The detectors of the daily integrity report (FraudDetectorWorker.detectors) read the device. The IP location
 * detector and the upload (POST check-log) need the server and are not covered here.
 */
@RunWith(RobolectricTestRunner::class)
class FraudDetectorsTest {

    @Test
    fun detectorsReportAnomaliesFromDeviceState() = runBlocking {
        val app = Smore.getInstance()
        // A test-keys build, a VPN on the active network, a Canadian SIM and an enabled auto-clicker service.
        ShadowBuild.setTags("test-keys")
        val cm = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val vpn = ShadowNetworkCapabilities.newInstance()
        shadowOf(vpn).addTransportType(NetworkCapabilities.TRANSPORT_VPN)
        // The capabilities hold only the VPN transport and are set on the active network.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, vpn)
        val telephony = shadowOf(app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setSimCountryIso("ca")
        telephony.setSimState(0, TelephonyManager.SIM_STATE_READY)
        val service = AccessibilityServiceInfo()
        // AccessibilityServiceInfo reads its ResolveInfo from the private mResolveInfo field,
        // which has no public setter, so the package is set by reflection.
        ReflectionHelpers.setField(service, "mResolveInfo",
            ResolveInfo().apply { serviceInfo = ServiceInfo().apply { packageName = "com.x0.strai.frep" } })
        val accessibility = shadowOf(app.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager)
        // The same service counts as both installed and enabled.
        accessibility.setEnabledAccessibilityServiceList(listOf(service))
        accessibility.setInstalledAccessibilityServiceList(listOf(service))

        val root = RootDetector.instance.detectFeature()
        // The check after && reads rooted only once the result is known to be AnomalyDetected.
        assertTrue(root is FeatureDetectorResult.AnomalyDetected && root.feature.rooted)
        val vpnResult = VPNDetector.instance.detectFeature()
        assertTrue(vpnResult is FeatureDetectorResult.AnomalyDetected && vpnResult.feature.networksInfo.any { it.isOnVpn })
        val sim = SimCardDetector.instance.detectFeature()
        assertTrue(sim is FeatureDetectorResult.AnomalyDetected)
        assertEquals("ca", sim.feature.simCountryIso)
        val clicker = AutoClickerDetector.instance.detectFeature()
        assertTrue(clicker is FeatureDetectorResult.AnomalyDetected)
        // The feature lists the package of the enabled service set above.
        assertEquals(listOf("com.x0.strai.frep"), clicker.feature.enabledAutoclickerList)
    }

    @Test
    fun simWithoutCountryFallsBackToTheNetworkCountry() = runBlocking {
        // A US phone whose ready SIM reports no country: the check takes the network's country instead.
        val app = Smore.getInstance()
        val manager = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        val telephony = shadowOf(manager)
        telephony.setSimCountryIso("")
        telephony.setNetworkCountryIso("us")
        telephony.setSimState(0, TelephonyManager.SIM_STATE_READY)
        // The detector takes the manager shadowed above; with an empty SIM country it reports the
        // network's "us" and no anomaly.
        val sim = SimCardDetector(manager, "us", app.settings).detectFeature()
        assertTrue(sim is FeatureDetectorResult.AnomalyNotDetected)
        assertEquals("us", sim.feature.simCountryIso)
    }

    @Test
    fun licenceRefusalIsAnAnomaly() = runBlocking {
        // The Play licensing stand-in refuses every check; turning the check off only stops its reporting.
        Smore.getInstance().settings.notifyOnUpdate("license_check_enabled", "false")
        // The shared detector still checks with the setting off and reports the refusal as
        // not_licensed.
        val result = LicenseDetector.instance.detectFeature()
        assertTrue(result is FeatureDetectorResult.AnomalyDetected)
        assertEquals("not_licensed", result.feature.reason)
    }
}
