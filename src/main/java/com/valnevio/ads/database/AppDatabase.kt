/*
 * Room database, schema version 1, storing AdMetricEntry rows accessed through AdMetricsDao.
 */
package com.valnevio.ads.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [AdMetricEntry::class], version = 1)
internal abstract class AppDatabase : RoomDatabase() {
    abstract fun adMetricsDao(): AdMetricsDao
}
