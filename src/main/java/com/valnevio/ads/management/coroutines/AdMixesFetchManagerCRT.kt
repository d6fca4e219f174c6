/*
 * Serves ads for one placement as priority-ordered batches, loading them from a persisted cache or
 * the server and rotating them so each call favours ads not recently served. fetchAd is the entry
 * point: it applies the result of the previous background refresh and takes a capped,
 * impression-filtered slice of each batch. It then moves the served ads to the back of their
 * batches, launches the next refresh and, when needed, starts a backup fetch under a separate
 * application uuid. The batch list is shared by fetchAd, recycleAds and pauseAd, which regroup it
 * under its own lock and persist the flattened order. init should run before fetching so the
 * ad-type filter and backup flag are set.
 */
package com.valnevio.ads.management.coroutines

import android.content.Context
import com.valnevio.ads.AdmixesAdsSDK
import com.valnevio.ads.analytics.FirebaseWrapper
import com.valnevio.ads.analytics.ImpressionCapReinforcer
import com.valnevio.ads.enums.AdTypes
import com.valnevio.ads.helpers.AConfigHelper
import com.valnevio.ads.helpers.AdapterInitializer
import com.valnevio.ads.helpers.AdmixesLogger.Forest
import com.valnevio.ads.helpers.SPrefsHelper
import com.valnevio.ads.helpers.Utils
import com.valnevio.ads.management.AdMixesFetchBase
import com.valnevio.ads.models.wrappers.AdDataWrapper
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async

class AdMixesFetchManagerCRT(private val placement: String,
                             private val expirationTime: Long = FirebaseWrapper.adsCacheTimeout) : AdMixesFetchBase() {

    /**
     * Ad-type filter passed to every retrieveAds call; null when init received none.
     */
    private var availableAdTypes: List<AdTypes>? = null
    /**
     * Time of the last non-empty server fetch, seeded from the stored placement timestamp;
     * adsExpired measures age from this value.
     */
    private var lastDataUpdate = AtomicLong(SPrefsHelper.getPlacementTimeStamp(placement))
    private val backupAvailable = AtomicBoolean(false)
    /**
     * Refresh started at the end of the previous fetchAd; a non-null result replaces the batches
     * on the next call.
     */
    private var updateJob: Deferred<List<List<AdDataWrapper>>?>? = null
    /**
     * Adapters seen at the last refresh; a change forces a refresh even before the data expires.
     */
    private var availableAdaptersSnapshot =
        Utils.getSync(AdmixesAdsSDK.getInstance().availableAdapters).toList()
    private var backUpJob: Job? = null
    /**
     * Ads from the backup application uuid, filled once and returned as an extra batch.
     */
    private val backupData: MutableList<AdDataWrapper> =
        Collections.synchronizedList(ArrayList<AdDataWrapper>())
    // All ads grouped into batches, ordered by priority
    private val priorityBatches: MutableList<List<AdDataWrapper>> =
        Collections.synchronizedList(ArrayList())

    /**
     * The backup flag set here gates fetchFreshBackupData; a null or blank backup uuid disables
     * backup fetching.
     */
    fun init(availableAdTypes: List<AdTypes>? = null) {
        this.availableAdTypes = availableAdTypes
        val backupApplicationUuid = AConfigHelper.backupApplicationUuid()
        backupAvailable.set(!backupApplicationUuid.isNullOrBlank())
        if (!backupAvailable.get()) {
            Forest.e("Don't have backup ads setup")
        } else {
            Forest.e("Backup ads uuid is available")
        }
    }

    suspend fun fetchAd(context: Context, maxItemsOfSamePriority: Int): List<List<AdDataWrapper>> {
        // Suspends until the previous refresh finishes, so this call never serves batches that a
        // pending refresh is about to replace.
        val updatedData = updateJob?.await()
        if (updatedData != null) {
            priorityBatches.clear()
            priorityBatches.addAll(updatedData)
        } else if(priorityBatches.isEmpty()) {
            // Reached only when there is no refresh result and nothing is loaded yet: batches are
            // built from the cache or the server.
            priorityBatches += splitInBatches(getAds(context))
        }
        // For each batch, disabled ads are dropped and at most maxItemsOfSamePriority are kept; a
        // batch of 5 enabled ads with a limit of 2 yields its first 2.
        val batchesSnapShot = synchronized(priorityBatches)  {
            priorityBatches.map { ImpressionCapReinforcer.filterOutDisabledAds(it).take(maxItemsOfSamePriority) }
        }
        // Runs after the snapshot because it moves exactly the ads just served to the back of
        // their batches.
        recycleAds(batchesSnapShot)
        updateJob = updateInBackground(context)
        // When the backup list is empty, the fill is launched without waiting and this call adds
        // no backup ads.
        val backup: List<AdDataWrapper> = backupData.takeIf { it.isNotEmpty() } ?: run {
            backUpJob = fillBackupData(context)
            emptyList()
        }
        // The backup job is joined only when the combined list is empty; empty batches are removed
        // at the end.
        return with(Utils) { batchesSnapShot.toMutableList().addAndReturn(backup) }.ifEmpty {
            backUpJob?.join()
            listOf(backupData)
        }.filter { it.isNotEmpty() }
    }

    /**
     * Cached ads are preferred over a network call; either source is sorted by priority before
     * batching.
     */
    private suspend fun getAds(context: Context): List<AdDataWrapper> {
        val cachedAds = SPrefsHelper.getAds(placement)
        return if (cachedAds != null && !cachedAds.isEmpty()) {
            Forest.tag("AdLd_Fetch").d("Cached ads are ready")
            cachedAds
        } else {
            fetchAndCacheAds(context)
        }.sortedBy { item -> item.priority }
    }

    private suspend fun fetchAndCacheAds(context: Context): List<AdDataWrapper> {
        // Falls back in stages: after an empty fetch it waits for the remaining adapters to
        // initialise and retries, then waits for the failed-adapter job and retries again. With
        // the inner retries of fetchAdsFromServer this adds up to nine server requests.
        val freshAds = fetchAdsFromServer(context).let { it.ifEmpty {
            AdapterInitializer.restOfAdaptersJob?.join()
            fetchAdsFromServer(context).ifEmpty {
                AdapterInitializer.failedAdaptersJob?.join()
                fetchAdsFromServer(context)
            }
        } }
        SPrefsHelper.getAds(placement).let {
            // Compared as sets, so a reordered but otherwise identical response does not overwrite
            // the cache and its rotation order.
            if(it != null && it.toSet() == freshAds.toSet()) {
                Forest.tag("AdLd_Fetch").e("Identical data received. Skipping cache writing")
                for (cachedAd in it) {
                    Forest.tag("AdLd_Fetch").d(cachedAd.adParameters.params.type)
                }
            } else {
                SPrefsHelper.saveAdsIfNotEmpty(placement, freshAds)
            }
        }
        // Reads back the cache, so an empty fetch still returns the ads stored earlier.
        return SPrefsHelper.getAds(placement) ?: emptyList()
    }

    private suspend fun fetchAdsFromServer (context: Context, mainRetries: Int = 0): List<AdDataWrapper> {
        Forest.tag("AdLd_Fetch").e("Updating from server")
        return retrieveAds(
            context,
            AConfigHelper.applicationUuid(),
            placement,
            availableAdTypes
        ).also {
            if (it.isNotEmpty()) {
                Forest.tag("AdLd_Fetch").e("Successfully Updated from server")
                lastDataUpdate.set(System.currentTimeMillis())
            }else {
                Forest.tag("AdLd_Fetch").e("No ads fetched!")
                // Retries when mainRetries is 0 or 1, so one call makes at most three requests.
                if(mainRetries <= 1) {
                    Forest.tag("AdLd_Fetch").e("Retrying")
                    return fetchAdsFromServer(context, mainRetries + 1)
                }
                Forest.tag("AdLd_Fetch").d("Reached max retries")
            }
        }
    }

    private fun updateInBackground(context: Context): Deferred<List<List<AdDataWrapper>>?> = CoroutineScope(Dispatchers.IO).async {
        Forest.tag("AdLd_Fetch").d("Update Check")
        // Refreshes only when the data is older than expirationTime or the adapter list differs
        // from the snapshot.
        return@async if (adsExpired(lastDataUpdate.get()) ||
            availableAdaptersSnapshot != Utils.getSync(AdmixesAdsSDK.getInstance().availableAdapters)
        ) {
            availableAdaptersSnapshot =
                Utils.getSync(AdmixesAdsSDK.getInstance().availableAdapters).toList()
            Forest.tag("AdLd_Fetch").d("Updating...")
            // An empty fetch becomes null, which makes fetchAd keep its current batches.
            splitInBatches(fetchAndCacheAds(context)).ifEmpty { null }
        } else null
    }

    /**
     * Groups by priority in ascending order and keeps input order inside each group; priorities 2,
     * 1, 2 give [[the p1 ad], [first p2 ad, second p2 ad]]. A null priority sorts first.
     */
    private fun splitInBatches(adds: List<AdDataWrapper>): List<List<AdDataWrapper>> =
        mutableMapOf<Int?, MutableList<AdDataWrapper>>().apply {
            for (add in adds) {
                getOrPut(add.priority, { mutableListOf() }).add(add)
            }
        }.toList().sortedBy { (key) -> key }.map { it.second }

    /**
     * Moves each served ad to the end of its batch, then persists the flattened order; batch [A,
     * B, C] with A and B served becomes [C, A, B].
     */
    private fun recycleAds(adLists: List<List<AdDataWrapper>>) {
        val flattenList = adLists.flatten()
        val updatedBatches = synchronized(priorityBatches) {
            priorityBatches.map { list ->
                list.filter { it in flattenList }.let { filteredList ->
                    list.toMutableList().apply {
                        removeAll(flattenList)
                        addAll(filteredList)
                    }
                }
            }
        }
        synchronized(priorityBatches) {
            priorityBatches.run {
                clear()
                addAll(updatedBatches)
                SPrefsHelper.saveAdsIfNotEmpty(placement, flatten())
            }
        }
    }

    private fun fillBackupData(
        context: Context,
        scope: CoroutineScope = CoroutineScope(Dispatchers.IO),
    ): Deferred<Unit> {
        return scope.async {
            // An earlier fill that already populated the list makes this a no-op.
            if (backupData.isNotEmpty()) {
                return@async
            }
            val freshAds = fetchFreshBackupData(context)
            if (freshAds.isNotEmpty()) {
                backupData.addAll(freshAds)
            }
        }
    }

    private suspend fun fetchFreshBackupData(context: Context): List<AdDataWrapper> = if (backupAvailable.get()) {
        retrieveAds(context, AConfigHelper.backupApplicationUuid(), placement, availableAdTypes).sortedBy { it.priority }
    } else {
        emptyList()
    }

    fun decommission() {
        Forest.d("decomission")
        clearAdData()
    }

    /**
     * Only the in-memory lists are cleared; the persisted cache is left as stored.
     */
    private fun clearAdData() {
        Forest.tag("AdLd").d("Batches Cleared")
        priorityBatches.clear()
        backupData.clear()
    }

    /**
     * The remaining lifetime, expirationTime - (now - lastUpdate), is only logged. With a one-hour
     * expiry and an update 10 minutes ago, it logs 3000 seconds and returns false.
     */
    private fun adsExpired(lastUpdate: Long): Boolean = (expirationTime - System.currentTimeMillis()).plus(lastUpdate).let {
        Forest.tag("AdLd_Fetch").d("Expiring after : ${it / 1000} seconds").also {
            Forest.tag("AdLd_Fetch").d("Expiration time is  ${expirationTime / 1000} seconds")
        }
        return System.currentTimeMillis() - lastUpdate > expirationTime
    }

    /**
     * Pauses the given ad, keeps it at its position and saves the regrouped batches.
     *
     * @param ad The ad to be paused.
     */
    internal fun pauseAd(ad: AdDataWrapper) {
        // Works on a flattened copy so the index spans all batches, and splitInBatches then
        // regroups by priority; an ad that is not found leaves the batches and the cache
        // untouched.
        synchronized(priorityBatches) {
            priorityBatches.flatten().toMutableList().let { ads ->
                val index = ads.indexOf(ad)
                if (index != -1) {
                    ads.remove(ad)
                    ad.pause()
                    ads.add(index, ad)
                    priorityBatches.run {
                        clear()
                        addAll(splitInBatches(ads))
                        Forest.tag("AdLd_Fetch").d("ad paused saving")
                        SPrefsHelper.saveAdsIfNotEmpty(placement, flatten())
                    }
                }
            }
        }
    }
}

internal const val RETRIES_MAX = 1
