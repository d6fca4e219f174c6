/*
 * Initializes every ad network adapter that can be built, in three stages on the main dispatcher.
 * First the core networks run one at a time, then the remotely configured priority networks run
 * concurrently, then all remaining networks run in the background. Each attempt goes through
 * initAndCallback, which runs initAdapter under a timeout and may retry once, and reports each
 * success to addInitializedSdk by network title. initialization(true) fires after the priority
 * stage. Background failures get a further pass, and its jobs are kept in the two shared fields.
 */
package com.valnevio.ads.helpers

import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.adapters.AdMixesAdapter
import com.valnevio.ads.analytics.Analytics
import com.valnevio.ads.analytics.FirebaseWrapper
import com.valnevio.ads.analytics.Performance
import com.valnevio.ads.helpers.AdWrapperFactory.toAdSdk
import com.valnevio.ads.helpers.Utils.resumeWithCatching
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

internal object AdapterInitializer {

    /**
     * Reassigned on every call to initializeAvailableNetworks, so they only reference the most
     * recent run's jobs.
     */
    internal var failedAdaptersJob: Job? = null
    internal var restOfAdaptersJob: Job? = null

    fun initializeAvailableNetworks(
        addInitializedSdk: (String) -> Unit,
        initialization: (Boolean) -> Unit
    ) {
        val coreNetworks = listOf(AdSdk.APP_REC, AdSdk.VALNEVIO_CUSTOM_NETWORK, AdSdk.URL_AD)
        // Splits the comma-separated setting and drops any entry for which toAdSdk yields null.
        val priorityNetworks = FirebaseWrapper.priorityNetworks.split(",")
            .mapNotNull { it.toAdSdk() }

        AdmixesLogger.Forest.tag("AdLd_SDKInit")
            .d("Priority networks : ${priorityNetworks.joinToString(",")}")

        CoroutineScope(Dispatchers.Main).launch {
            // Init sdk check and wrapping
            val allAdapters = AdSdk.entries.map {
                AdapterWrapper(
                    sdk = it,
                    adapter = ClassChecker.generateCoroutineAdapter(
                        adSdk = it,
                        weakActivity = AdmixesAdsSDK.getInstance()
                    )
                )
            }
            // Wrappers whose adapter could not be generated are discarded here, so every later
            // stage only sees non-null adapters.
            val availableAdapters = allAdapters.filter { adapterWrapper ->
                adapterWrapper.adapter != null
            }
            // Because await is called inside map, each core network finishes, including its
            // possible retry, before the next starts. The resulting list holds every core wrapper,
            // whether it succeeded or failed.
            Performance.AdPartner.startAdPartnersInitialization()
            // Core networks are initialized one after another
            val initializedCoreAdapters = availableAdapters
                .filter { it.sdk in coreNetworks }
                .map { initAndCallback(it, addInitializedSdk, this).await().first }

            AdmixesLogger.Forest.tag("AdLd_SDKInit").d("Initializing Priority networks")

            // Init user set priority network
            val deferredList = availableAdapters
                .filter { it.sdk in priorityNetworks }
                .map { initAndCallback(it, addInitializedSdk, this, true) }
            // Suspends until the first priority network completes, or resumes at once when there
            // are none. The other priority deferreds keep running after init resumes.
            suspendCoroutine { continuation ->
                if (deferredList.isEmpty()) {
                    continuation.resumeWithCatching(Unit)
                }
                deferredList.forEachIndexed { index, deferred ->
                    launch {
                        AdmixesLogger.Forest.tag("AdLd_SDKInit")
                            .d("Awaiting for initing priority network $index")
                        // Awaiting the same Deferred again for the log returns the already
                        // computed pair without re-running initialization.
                        deferred.await()
                        AdmixesLogger.Forest.tag("AdLd_SDKInit")
                            .d("Priority network initialized: ${deferred.await().second}, ${deferred.await().first.sdk}")
                        continuation.resumeWithCatching(Unit)
                    }
                }
            }
            AdmixesLogger.Forest.tag("AdLd_SDKInit").d("Resuming init")
            // Init user set priority network end

            initialization(true)

            // Relies on AdapterWrapper data-class equality to exclude core wrappers, and excludes
            // priority ones by sdk, so each network is started in exactly one stage.
            val unprioritizedNetworks = availableAdapters.filter { adapterWrapper ->
                adapterWrapper !in initializedCoreAdapters &&
                        adapterWrapper.sdk !in priorityNetworks
            }
            AdmixesLogger.Forest.tag("AdLd_SDKInit").d("Initializing rest of networks")
            // These are started all at once with retry false, so each gets a single attempt here.
            val initializedUnprioritizedNetworks = unprioritizedNetworks
                .map { adapterWrapper -> initAndCallback(adapterWrapper, addInitializedSdk, this, false) }
            // Waits for all background attempts to finish and collects the wrappers that failed.
            restOfAdaptersJob = launch {
                val failedAdapters = initializedUnprioritizedNetworks
                    .filter { !it.await().second }
                    .map { it.await().first }
                AdmixesLogger.Forest.tag("AdLd_SDKInit").d("Finished initializing rest of adapters, failed adapters count: ${failedAdapters.size}")
                // Runs in a fresh scope rather than as a child, and retries failed adapters one
                // after another with the default retry true. That allows up to two more attempts
                // each.
                failedAdaptersJob = CoroutineScope(Dispatchers.Main).launch {
                    failedAdapters
                        .forEach { initAndCallback(it, addInitializedSdk, this).await().second }
                }
            }
        }
    }

    /**
     * Returns the wrapper paired with success. With retry true, at most two attempts are made: a
     * failure waits 100 ms and recurses once with retry false.
     */
    private fun initAndCallback(
        adapterWrapper: AdapterWrapper,
        addInitializedSdk: (String) -> Unit,
        scope: CoroutineScope,
        retry: Boolean = true
    ): Deferred<Pair<AdapterWrapper, Boolean>> {
        return scope.async {
            val initialized = initAdapter(adapterWrapper)
            if (initialized) {
                // The callback runs only on success, with the network's title.
                addInitializedSdk(adapterWrapper.sdk.title)
                adapterWrapper to true
            } else {
                if (!retry) {
                    adapterWrapper to false
                } else {
                    delay(100)
                    initAndCallback(
                        adapterWrapper,
                        addInitializedSdk,
                        scope,
                        false
                    ).await()
                }
            }
        }
    }

    /**
     * The whole attempt, including the settings lookup, is bounded by
     * FirebaseWrapper.networkTimeout. Only a timeout is caught and turned into false; other
     * exceptions from initialize propagate to the caller.
     */
    private suspend fun initAdapter(adapterWrapper: AdapterWrapper): Boolean {
        return try {
            withTimeout(FirebaseWrapper.networkTimeout) {
                // Picks the settings map whose "name" entry equals the network title, and falls
                // back to an empty map when config or entry is missing.
                val customSettingsDict = SPrefsHelper.admixesConfig
                    ?.adSDKSettings
                    ?.firstOrNull { it["name"] == adapterWrapper.sdk.title } ?: mapOf()
                val initialized = adapterWrapper.adapter!!.initialize(customSettingsDict)
                if (initialized) {
                    AdmixesLogger.Forest.tag("AdLd_SDKInit")
                        .d("initialized: ${adapterWrapper.sdk}")
                    Performance.AdPartner.adPartnerFinishedInitializing(adapterWrapper.sdk.title, false)
                    true
                } else {
                    Analytics.adSDKInitializationFailed(adapterWrapper.sdk.title)
                    AdmixesLogger.Forest.tag("AdLd_SDKInit")
                        .d("failedToInitialize: ${adapterWrapper.sdk}")
                    Performance.AdPartner.adPartnerFinishedInitializing(adapterWrapper.sdk.title, true)
                    false
                }
            }
        } catch (exception: TimeoutCancellationException) {
            AdmixesLogger.Forest.tag("AdLd_SDKInit")
                .d("TIMEOUT! failedToInitialize: ${adapterWrapper.sdk}, timeout ${FirebaseWrapper.networkTimeout}")
            false
        }
    }

    /**
     * A data class, so equality compares sdk and adapter; the unprioritized filter depends on
     * this.
     */
    private data class AdapterWrapper(
        val sdk: AdSdk,
        val adapter: AdMixesAdapter?
    )
}
