/*
 * Result row for grouped metric queries: one eventType, country and networkUuid combination, with
 * its count in value.
 */
package com.valnevio.ads.database

import androidx.room.ColumnInfo

data class AdMetricByType(
    @ColumnInfo(name = "eventType") val eventType: String?,
    @ColumnInfo(name = "country") val country: String?,
    @ColumnInfo(name = "networkUuid") val networkUuid: String?,
    @ColumnInfo(name = "value") val value: Int?
)
