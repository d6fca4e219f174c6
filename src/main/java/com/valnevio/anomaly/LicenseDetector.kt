/*
 * Runs a Play licensing check through LicenseChecker and turns its callback into a
 * FeatureDetectorResult. detectFeature suspends until one of three callback methods resumes the
 * coroutine. allow maps to AnomalyNotDetected, while dontAllow and applicationError map to
 * AnomalyDetected, each carrying the reason or error code as a short string. The enabled flag in
 * every callback result comes from the license-check setting read at that moment. reportDetection
 * then sends a success or fail event for FraudCheck results.
 */
package com.valnevio.anomaly

import android.content.Context
import com.google.android.vending.licensing.AESObfuscator
import com.google.android.vending.licensing.LicenseChecker
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.google.android.vending.licensing.Policy
import com.google.android.vending.licensing.ServerManagedPolicy
import com.syverex.SmoreApp.R
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.FirebaseEvents
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

class LicenseDetector(
    private val context: Context,
    private val settings: Settings
) : FeatureDetector<LicenseFeature> {

    private val SALT =
        byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)

    private var licenseChecker = LicenseChecker(
        context,
        ServerManagedPolicy(
            context,
            AESObfuscator(
                SALT,
                Smore.getInstance().packageName,
                android.provider.Settings.Secure.getString(context.contentResolver, android.provider.Settings.Secure.ANDROID_ID)
            )
        ),
        context.getString(R.string.public_api_key)
    )

    companion object {
        // Lazy singleton that is created on first access from the application instance and its
        // settings.
        val instance: LicenseDetector by lazy {
            LicenseDetector(
                Smore.getInstance(),
                Smore.getInstance().settings
            )
        }
    }

    override suspend fun detectFeature(): FeatureDetectorResult<LicenseFeature> {

        return try {
            // suspendCoroutine bridges the callback API: the coroutine waits until a callback
            // method calls resume with the mapped result.
            suspendCoroutine { continuation ->

                licenseChecker.checkAccess(object : LicenseCheckerCallback {
                    override fun allow(reason: Int) {
                        val details = LicenseFeature(intReasonToString(reason))
                        continuation.resume(FeatureDetectorResult.AnomalyNotDetected(details, isEnabled()))
                    }
                    override fun dontAllow(reason: Int) {
                        val details = LicenseFeature(intReasonToString(reason))
                        continuation.resume(FeatureDetectorResult.AnomalyDetected(details, isEnabled()))
                    }
                    // A local error in setting up or running the check counts as an anomaly, the
                    // same as an explicit denial.
                    override fun applicationError(errorCode: Int) {
                        val details = LicenseFeature(intErrorCodeToString(errorCode))
                        continuation.resume(FeatureDetectorResult.AnomalyDetected(details, isEnabled()))
                    }
                }) }

        }
        catch (ex: Exception) {
            // An exception thrown while starting the check is logged. It is then reported as
            // AnomalyNotDetected with reason "crash" and the exception message.
            Timber.e(ex)
            FeatureDetectorResult.AnomalyNotDetected(LicenseFeature("crash", ex.message), isEnabled())
        }
    }

    /**
     * Always returns AnomalyNotDetected whatever the feature holds. detectFeature builds its
     * results directly and does not call this.
     */
    override fun determineAnomalyResult(feature: LicenseFeature): FeatureDetectorResult<LicenseFeature> {
        return FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled())
    }

    /**
     * The result type picks the fail or success event, and each event is sent only for the
     * FraudCheck source.
     */
    override fun reportDetection(checkSource: FeatureCheckSource, result: FeatureDetectorResult<LicenseFeature>) {
        if (result is FeatureDetectorResult.AnomalyDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventLicenseAnomalyResultFail(result)
            }
        }
        else if (result is FeatureDetectorResult.AnomalyNotDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventLicenseAnomalyResultSuccess(result)
            }
        }
    }

    /**
     * Maps Policy response codes to report strings. Any other code becomes "n/a".
     */
    private fun intReasonToString(value: Int) = when (value) {
        Policy.LICENSED -> "licensed"
        Policy.NOT_LICENSED -> "not_licensed"
        Policy.RETRY -> "retry"
        else -> "n/a"
    }

    /**
     * Maps LicenseCheckerCallback error codes to report strings, with unknown codes giving "n/a".
     */
    private fun intErrorCodeToString(value: Int) = when (value) {
        LicenseCheckerCallback.ERROR_INVALID_PACKAGE_NAME -> "invalid_package"
        LicenseCheckerCallback.ERROR_INVALID_PUBLIC_KEY -> "invalid_public_key"
        LicenseCheckerCallback.ERROR_NON_MATCHING_UID -> "invalid_app_id"
        LicenseCheckerCallback.ERROR_MISSING_PERMISSION -> "missing_permission"
        LicenseCheckerCallback.ERROR_CHECK_IN_PROGRESS -> "check_in_progress"
        LicenseCheckerCallback.ERROR_NOT_MARKET_MANAGED -> "not_market_managed"
        else -> "n/a"
    }

    /**
     * Read on every call, so a settings change affects the next result that is built.
     */
    override fun isEnabled(): Boolean {
        return settings.isLicenseCheckEnabled()
    }
}
