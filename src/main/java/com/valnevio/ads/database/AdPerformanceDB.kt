/*
 * Lazily opens the adMetricsDB Room database from the SDK context and wraps the metrics DAO.
 * insert hands its write to a coroutine on the IO dispatcher and returns at once. Count, id
 * paging, aggregation and delete run on the caller's thread, and Room rejects main-thread queries
 * by default.
 */
package com.valnevio.ads.database

import androidx.room.Room
import com.valnevio.ads.AdmixesAdsSDK
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object AdPerformanceDB {
    //region variables and constants
    const val REQUEST_LIMIT = 400
    //endregion

    //region properties
    internal val instance: AppDatabase by lazy {
        // AdmixesAdsSDK.getInstance() must already hold a context when instance is first touched.
        Room.databaseBuilder(
            AdmixesAdsSDK.getInstance().context,
            AppDatabase::class.java, "adMetricsDB"
        ).build()
    }

    private val databaseScope: CoroutineScope by lazy {
        CoroutineScope(Dispatchers.IO)
    }
    //endregion

    //region functions
    fun insert(
        networkUuid: String,
        eventType: AdPerformanceWorker.EventType,
        country: String
    ) {
        // Stores the enum constant's name, so renaming a constant splits its counts.
        databaseScope.launch {
            instance.adMetricsDao().insert(
                AdMetrics(
                    eventType = eventType.name,
                    country = country,
                    networkUuid = networkUuid
                )
            )
        }
    }

    fun getTotalCount(): Int {
        return instance.adMetricsDao().getMetricsCount()
    }

    fun getIds(offset: Int = 0): List<Int> {
        return instance.adMetricsDao().getMetricsIds(offset)
    }

    fun getAdMetricsByIds(ids: List<Int>): List<AdMetricByType> {
        return instance.adMetricsDao().getAdMetricsByNetworkUuid(ids)
    }

    fun delete(ids: List<Int>) {
        instance.adMetricsDao().delete(ids)
    }
    //endregion
}
