package com.valnevio.ads.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored ad event; uid is generated on insert, so pass 0 or omit it.
 */
@Entity(tableName = "adMetrics")
data class AdMetrics(
    @PrimaryKey(autoGenerate = true) val uid: Int = 0,

    @ColumnInfo(name = "eventType") val eventType: String?,
    @ColumnInfo(name = "country") val country: String?,
    @ColumnInfo(name = "networkUuid") val networkUuid: String?,
)
