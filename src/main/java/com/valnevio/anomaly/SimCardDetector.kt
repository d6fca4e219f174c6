/*
 * Decides whether the device's SIM looks valid for an expected country. detectFeature collects
 * every slot's SIM state and a best-effort SIM country code, then wraps them in a SimCardFeature.
 * determineAnomalyResult passes the feature only if some slot is ready and the country matches the
 * expected code, ignoring case. reportDetection sends a success or failure analytics event for
 * fraud-check results. The shared instance is built lazily from the application's telephony
 * service and expects "us".
 */
package com.valnevio.anomaly

import android.content.Context
import android.os.Build
import android.telephony.TelephonyManager
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.data.settings.Settings
import com.syverex.SmoreApp.helpers.FirebaseEvents

class SimCardDetector(
    private val telephonyManager: TelephonyManager,
    private val validSimCountryIso: String,
    private val settings: Settings
) : FeatureDetector<SimCardFeature> {

    override suspend fun detectFeature(): FeatureDetectorResult<SimCardFeature> {
        val simStates = getSimStates()
        val simCardIso = getSimCountryIso()

        val feature = SimCardFeature(
            simStates = simStates,
            simCountryIso = simCardIso
        )

        return determineAnomalyResult(feature)
    }

    /**
     * Falls back in order: the SIM country first, then the operator-derived code for CDMA phones,
     * then whatever the network country returns.
     */
    private fun getSimCountryIso(): String? {
        val simCountryIso = telephonyManager.simCountryIso
        if (!simCountryIso.isNullOrEmpty()) {
            return simCountryIso
        }
        if (telephonyManager.phoneType == TelephonyManager.PHONE_TYPE_CDMA) {
            val cdmaCountryIso = getCDMACountryIso()
            if (cdmaCountryIso != null) {
                return cdmaCountryIso
            }
        }
        return telephonyManager.networkCountryIso
    }

    // Maps the MCC of the CDMA home operator to a country code
    private fun getCDMACountryIso(): String? {
        // Reads a system property by reflection. Any failure, such as a missing class, a value
        // shorter than three characters or a non-numeric prefix, yields null.
        return try {
            val c = Class.forName("android.os.SystemProperties")
            val get = c.getMethod("get", String::class.java)
            // Only the first three digits are kept, so a value starting with 262 maps to DE.
            val mcc = ((get.invoke(
                c,
                "ro.cdma.home.operator.numeric"
            ) as String)).substring(0, 3)
            when (mcc.toInt()) {
                232 -> "AT"
                204 -> "NL"
                255 -> "UA"
                262 -> "DE"
                310, 311, 312, 316 -> "US"
                460 -> "CN"
                450 -> "KR"
                414 -> "MM"
                330 -> "PR"
                634 -> "SD"
                455 -> "MO"
                283 -> "AM"
                434 -> "UZ"
                247 -> "LV"
                619 -> "SL"
                else -> null
            }
        } catch (e: Throwable) {
            null
        }
    }

    private fun getSimStates(): List<Int> {
        // Android O and later report each slot's state by index. Older versions expose a single
        // SIM state, which gives a one-element list.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            (0 until telephonyManager.phoneCount).map { telephonyManager.getSimState(it) }
        } else {
            listOf(telephonyManager.simState)
        }
    }

    override fun reportDetection(
        checkSource: FeatureCheckSource,
        result: FeatureDetectorResult<SimCardFeature>
    ) {
        if (result is FeatureDetectorResult.AnomalyNotDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventSimCardAnomalyResultSuccess(result)
            }
        } else if (result is FeatureDetectorResult.AnomalyDetected) {
            when (checkSource) {
                FeatureCheckSource.FraudCheck -> FirebaseEvents.sendEventSimCardAnomalyResultFail(result)
            }
        }
    }

    override fun determineAnomalyResult(feature: SimCardFeature): FeatureDetectorResult<SimCardFeature> {
        // Passes if any slot is ready, not necessarily the slot whose country was read. For
        // example, states [ABSENT, READY] with the code "US" pass, while a null code always fails.
        val result = if (feature.simStates.contains(TelephonyManager.SIM_STATE_READY)
            && validSimCountryIso.equals(feature.simCountryIso, true)
        ) {
            FeatureDetectorResult.AnomalyNotDetected(feature, isEnabled())
        } else {
            FeatureDetectorResult.AnomalyDetected(feature, isEnabled())
        }

        return result
    }

    override fun isEnabled(): Boolean {
        // Unlike the root check, this ignores the global fraud-check switch.
        return settings.isSimCardCheckEnabled
    }

    companion object {
        val instance by lazy {

            SimCardDetector(
                telephonyManager = Smore.getInstance().getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager,
                validSimCountryIso = "us",
                settings = Smore.getInstance().settings
            )
        }
    }
}
