/*
 * Room queries that count metric rows, page their ids, aggregate chosen ids into counts and delete
 * them.
 */
package com.valnevio.ads.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.valnevio.ads.database.AdPerformanceDB.REQUEST_LIMIT

@Dao
interface AdMetricsDao {
    @Insert
    fun insert(adMetric: AdMetrics)

    @Query("SELECT COUNT (*) FROM adMetrics")
    fun getMetricsCount(): Int

    /**
     * Ids come in ascending order, 400 per page; offset 400 gives the second page.
     */
    @Query("SELECT uid FROM adMetrics ORDER BY uid ASC LIMIT $REQUEST_LIMIT OFFSET :offset")
    fun getMetricsIds(offset: Int): List<Int>

    /**
     * Each distinct networkUuid, eventType and country among the ids yields one row counting its
     * events.
     */
    @Query("SELECT eventType, country, networkUuid, COUNT(*) as value FROM adMetrics WHERE uid IN (:idList) GROUP BY networkUuid, eventType, country")
    fun getAdMetricsByNetworkUuid(idList: List<Int>): List<AdMetricByType>

    @Query("DELETE FROM adMetrics WHERE uid IN (:idList)")
    fun delete(idList: List<Int>)
}
