/*
 * Checks whether the device appears rooted or is an emulator using Crashlytics' CommonUtils, packs
 * the answers into a RootFeature and classifies it. detectFeature builds the feature and hands it
 * to determineAnomalyResult, which attaches the current enabled flag to the result.
 * reportDetection then sends a success or failure analytics event depending on the result type.
 * The shared instance is created lazily and reads its settings from the application singleton on
 * first access.
 */
package com.valnevio.anomaly

import com.google.firebase.crashlytics.internal.common.CommonUtils
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.FirebaseEvents

class RootDetector(
    val settings: Settings
) : FeatureDetector<RootFeature> {

    override suspend fun detectFeature(): FeatureDetectorResult<RootFeature> {
        val isRooted = CommonUtils.isRooted()
        val isEmulator = CommonUtils.isEmulator()
        val rootMethod = "Crashlytics#ComonUtils"

        val feature = RootFeature(
            rooted = isRooted,
            emulator = isEmulator,
            rootMethod = rootMethod
        )

        return determineAnomalyResult(feature)
    }

    override fun reportDetection(
        checkSource: FeatureCheckSource,
        result: FeatureDetectorResult<RootFeature>
    ) {
        if (result is FeatureDetectorResult.AnomalyNotDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventRootAnomalyResultSuccess(result)
            }
        } else if (result is FeatureDetectorResult.AnomalyDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventRootAnomalyResultFail(result)
            }
        }
    }

    override fun determineAnomalyResult(feature: RootFeature): FeatureDetectorResult<RootFeature> {
        val result = if (feature.rooted || feature.emulator) {
            // Either signal alone counts as an anomaly, so a non-rooted emulator still yields
            // AnomalyDetected.
            FeatureDetectorResult.AnomalyDetected(feature, isEnabled())
        } else {
            FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled())
        }

        return result
    }

    override fun isEnabled(): Boolean {
        // The check is enabled only when the root-check setting is on and fraud checks as a whole
        // are not disabled.
        return settings.isRootCheckEnabled && !settings.areFraudChecksDisabled()
    }

    companion object {
        val instance by lazy {
            RootDetector(
                settings = Smore.getInstance().settings
            )
        }
    }
}
