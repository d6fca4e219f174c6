/*
 * Scans the device's accessibility services for packages named in the autoclickers string array,
 * builds an AutoClickFeature from the matches and the remaining services, and wraps it as a
 * detected or not-detected result. detectFeature hands the feature to determineAnomalyResult,
 * which stamps the result with isEnabled(). reportDetection then sends the matching analytics
 * event for FraudCheck checks. The shared lazy instance uses the Smore application and its
 * settings.
 */
package com.valnevio.anomaly

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.view.accessibility.AccessibilityManager
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.Authenticator
import com.syverex.SmoreApp.helpers.FirebaseEvents

class AutoClickerDetector(val context: Context,
                                        val settings: Settings) : FeatureDetector<AutoClickFeature> {

    companion object {
        val instance : AutoClickerDetector by lazy {AutoClickerDetector(Smore.getInstance(), Smore.getInstance().settings)}
    }

    override suspend fun detectFeature() : FeatureDetectorResult<AutoClickFeature>{
        val enabledAutoclickers = arrayListOf<String>()
        val otherAccessibilityServices = ArrayList<String>()
        // Entries are compared against each service's package name, not its service class name.
        val autoClickerPackages = context.resources.getStringArray(R.array.autoclickers)
        val systemAccessibilityManager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager

        // Get active accessibility services
        val enabledServices = systemAccessibilityManager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK)
        // get installed accessibility services (including disabled), enabled autoclickers are removed from this list
        val accessibilityServices = systemAccessibilityManager.installedAccessibilityServiceList.toMutableList()

        // collect enabled services whose package is a known autoclicker
        // and remove them from the installed services list
        enabledServices.listIterator().forEach {
            // A service matches by package alone; the break stops after the first hit, so each
            // enabled service adds its package at most once, though two enabled services from one
            // package add it twice.
            val serviceInfo = it.resolveInfo.serviceInfo
            for (autoClickerServicePackageName in autoClickerPackages) {
                if (serviceInfo.packageName == autoClickerServicePackageName) {
                    enabledAutoclickers.add(autoClickerServicePackageName)
                    // remove drops only an installed entry that compares equal to this enabled
                    // one; if none does, the autoclicker is also listed among the other services.
                    accessibilityServices.remove(it)
                    break
                }
            }
        }
        // At this point accessibilityServices list contains all installed services except enabled autoclickers
        accessibilityServices.listIterator().forEach{
            otherAccessibilityServices.add(it.resolveInfo.serviceInfo.packageName)
        }


        // The flag is true exactly when at least one enabled autoclicker was found; for example,
        // one match yields AnomalyDetected.
        return determineAnomalyResult(AutoClickFeature(enabledAutoclickers.isNotEmpty(), enabledAutoclickers, otherAccessibilityServices))
    }

    override fun reportDetection(checkSource: FeatureCheckSource, result: FeatureDetectorResult<AutoClickFeature>) {
        // report to analytics
        if(result is FeatureDetectorResult.AnomalyNotDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> {
                    FirebaseEvents.sendEventAutoclickerAnomalyNotDetected(result)
                }
            }
        } else if(result is FeatureDetectorResult.AnomalyDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> {
                    FirebaseEvents.sendEventAutoclickerAnomalyDetected(result)
                }
            }
        }
    }

    override fun isEnabled(): Boolean {
        // Both conditions must hold; the result only carries this flag, and detectFeature scans
        // whether or not it is set.
        return settings.isAutoclickerCheckEnabled && Authenticator.isAuthenticated()
    }

    override fun determineAnomalyResult(feature: AutoClickFeature): FeatureDetectorResult<AutoClickFeature> {
        return if(feature.detectedEnabled) {
            // isEnabled() is read at the moment of determination, so a later settings or login
            // change is not reflected in this result.
            FeatureDetectorResult.AnomalyDetected(feature, isEnabled())
        } else {
            FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled())
        }
    }
}
