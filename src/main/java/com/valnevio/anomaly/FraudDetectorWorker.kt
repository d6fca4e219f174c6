/*
 * Runs a background job that collects device anomaly signals from a fixed list of detectors,
 * builds them into a FeatureCheckReport, posts it to featureCheckReportLiveData and sends it to
 * the server under the current user's uuid. The companion schedules the job. Each emission of the
 * mediated network LiveData enqueues a unique 24-hour periodic request that needs a connected
 * network and replaces any earlier one. buildReportSuspend returns a fixed mock report when fraud
 * checks are disabled in settings. Otherwise it runs every detector, updates the fraud shared
 * prefs and maps the detected features into report fields.
 */
package com.valnevio.anomaly

import android.content.Context
import android.net.Network
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.annotation.RestrictTo
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import com.valnevio.livedata.anomaly.FeatureCheckReport
import com.valnevio.livedata.anomaly.FeatureCheckReportData
import com.valnevio.livedata.anomaly.featureCheckReportLiveData
import com.valnevio.network.ApiModulator
import com.valnevio.util.NetworkHelper
import com.syverex.SmoreApp.Smore
import com.syverex.SmoreApp.helpers.GoogleAdIdHelper
import com.syverex.SmoreApp.helpers.Util
import com.skydoves.sandwich.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber
import java.util.concurrent.TimeUnit

class FraudDetectorWorker(val context: Context, val params: WorkerParameters) :
    CoroutineWorker(context, params) {

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    override suspend fun doWork(): Result {
        Timber.d("doWork: FraudDetectorWorker")

        // With no identity there is no uuid to send, so the run ends as a failure before any
        // detector runs.
        if (Smore.getInstance().userIdentity == null) {
            Timber.d("skipping doWork")
            return Result.failure()
        }
        // A user already flagged as fraudulent gets success without any detection or upload.
        if (Smore.getInstance().userIdentity.isFraudulent) {
            Timber.d("skipping since user is already fraudulent")
            return Result.success()
        }
        Timber.d("starting to perform fraud checks")
        // This must run before performFraudChecks, which sends the report through ApiModulator.
        ApiModulator.initialize()
        return withContext(Dispatchers.IO) { performFraudChecks() }
    }
    /**
     * The report is built, posted to observers and then uploaded. A Failure response or any thrown
     * exception gives Result.failure; every other outcome gives success.
     */
    private suspend fun performFraudChecks(): Result {
        val report = buildReportSuspend(context)
        featureCheckReportLiveData.postValue(report)
        try {
            val response = ApiModulator.sendFeatureCheckReport(Smore.getInstance().userIdentity.uuid, FeatureCheckReportData(report))
            if (response is ApiResponse.Failure) return Result.failure()
        } catch (e: Exception) {
            Timber.e(e, "exception in invoking api call")
            e.printStackTrace()
            return Result.failure()
        }
        return Result.success()
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    companion object Factory {
        /**
         * This is read once, when the companion object is first initialized.
         */
        private val fraudSharedPrefs = Smore.getInstance().fraudSharedPrefs

        @Suppress("UNCHECKED_CAST")
        val detectors by lazy {
            listOf(
                RootDetector.instance,
                VPNDetector.instance,
                SimCardDetector.instance,
                LocationDetector.instance,
                LicenseDetector.instance,
                AutoClickerDetector.instance,
            ) as List<FeatureDetector<Feature>>
        }
        private val googleAdIdHelper by lazy {
            Smore.getInstance().googleAdIdHelper
        }

        // The first enqueue starts without delay; later network changes wait a few seconds.
        private var delay : Long = 0

        private val networkObserver = Observer<Network?> {
            val fraudCheckWorker = PeriodicWorkRequest.Builder(
                FraudDetectorWorker::class.java, 24L, TimeUnit.HOURS)
                .setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                ).setInitialDelay(delay, TimeUnit.SECONDS)
            // Only the first network emission enqueues with a 0-second delay. Every later emission
            // uses 3 seconds.
            delay = 3

            // The fixed unique name with REPLACE keeps a single fraudCheckWorker schedule. Each
            // network emission cancels it and restarts the 24-hour period from that moment.
            WorkManager.getInstance(Smore.getInstance())
                .enqueueUniquePeriodicWork(
                    "fraudCheckWorker",
                    ExistingPeriodicWorkPolicy.REPLACE,
                    fraudCheckWorker.build()
                )
        }

        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        fun enqueueFraudDetector(){
            Timber.d("enqueueFraudDetector")
            // observeForever has to be called on the main thread. Removing the observer first
            // avoids a duplicate registration. The fresh registration also gets the LiveData's
            // current value, if there is one, so the work is enqueued again right away.
            CoroutineScope(Dispatchers.Main).launch {
                NetworkHelper.mediatorNetworkLiveData().removeObserver(networkObserver)
                NetworkHelper.mediatorNetworkLiveData().observeForever(networkObserver)
            }
        }

        /**
         * The returned LiveData is empty at first. It receives the report only after the IO
         * coroutine finishes.
         */
        fun buildReport(context: Context): LiveData<FeatureCheckReport> {
            val data = MutableLiveData<FeatureCheckReport>()
            CoroutineScope(Dispatchers.IO).launch {
                buildReportSuspend(context)?.let {
                    CoroutineScope(Dispatchers.Main).launch {
                        data.postValue(it)
                    }
                }
            }
            return data
        }

        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Suppress("UNCHECKED_CAST")
        @RestrictTo(RestrictTo.Scope.TESTS)
        internal suspend fun buildReportSuspend(context: Context) = if (Smore.getInstance().settings.areFraudChecksDisabled()) {
            buildMockFeatureReport(context, googleAdIdHelper)
        } else {
           val detectorResults = localFeatureDetectorResults()
            // This passes true if at least one detector returned AnomalyDetected and false
            // otherwise, so a clean run passes false.
            fraudSharedPrefs.disableRV(detectorResults.any { it is FeatureDetectorResult.AnomalyDetected })
            // A result may carry a null feature. Such entries stay in the list and are ignored by
            // the type filters below.
            val features: List<Feature?> = detectorResults.map { it.feature }
            buildFeatureCheckReport(features, context, googleAdIdHelper)
        }

        /**
         * Only the advertising id, the package name and the installation source come from the
         * device. Every other field is a constant.
         */
        private fun buildMockFeatureReport(context: Context, googleAdIdHelper: GoogleAdIdHelper) = FeatureCheckReport(
            "2.1.32-donately",
            "US", false, false, false, googleAdIdHelper.advertisingId, "256", "US", "US", context.packageName, emptyList(), emptyList(), Util.getInstallationSource(context)
        )

        @RequiresApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
        private suspend fun localFeatureDetectorResults(): List<FeatureDetectorResult<Feature>> {
            val featureResults = mutableListOf<FeatureDetectorResult<Feature>>()

            detectors.forEach { detector ->
                val detection = detector.detectFeature()
                // detectFeature runs for every detector. isEnabled only decides whether the result
                // is reported.
                if (detector.isEnabled()) detector.reportDetection(FeatureCheckSource.FraudCheck, detection)

                if (detection is FeatureDetectorResult.AnomalyDetected) {
                    Timber.d("Feature Controller anomaly for: %s ", detection.feature)
                } else if (detection is FeatureDetectorResult.AnomalyNotDetected) {
                    Timber.d("Feature Controller all good for: %s ", detection.feature)
                }

                // Each result is kept whatever its kind. Kinds other than the two above are simply
                // not logged.
                featureResults.add(detection)
            }
            return featureResults
        }

        private fun buildFeatureCheckReport(
            features: List<Feature?>,
            context: Context,
            googleAdIdHelper: GoogleAdIdHelper,
        ): FeatureCheckReport {
            // Each lookup takes the first feature of its type. A type that is absent becomes null,
            // and the report then gets null or false for its fields.
            val licensingFeature = features.filterIsInstance<LicenseFeature>().firstOrNull()
            val locationFeature  = features.filterIsInstance<LocationFeature>().firstOrNull()
            val rootFeature      = features.filterIsInstance<RootFeature>().firstOrNull()
            val vpnFeature       = features.filterIsInstance<VpnFeature>().firstOrNull()
            val simFeature       = features.filterIsInstance<SimCardFeature>().firstOrNull()
            val autoFeature       = features.firstOrNull { it is AutoClickFeature } as AutoClickFeature
            // VPN is true if any network in networksInfo has isOnVpn set. Phone and IP locations
            // come from the same LocationFeature through locationBySource.
            return FeatureCheckReport(
                "2.1.32-donately",
                simFeature?.simCountryIso,
                rootFeature?.rooted ?: false,
                vpnFeature?.networksInfo?.any { it.isOnVpn } ?: false,
                rootFeature?.emulator ?: false,
                googleAdIdHelper.advertisingId, licensingFeature?.reason,
                locationFeature?.location?.locationBySource(LocationSource.Phone),
                locationFeature?.location?.locationBySource(LocationSource.Ip),
                context.packageName,
                autoFeature.enabledAutoclickerList,
                autoFeature.otherAccessibilityServices,
                Util.getInstallationSource(context),
            )
        }
    }
}
