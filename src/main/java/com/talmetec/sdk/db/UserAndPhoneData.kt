/*
 * Room entity holding one snapshot of the user id and device details; each default is read when an
 * instance is built, and a zero id lets Room generate the key.
 */
package com.talmetec.sdk.db

import android.os.Build
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.talmetec.sdk.AnalyticsSdk

@Entity
data class UserAndPhoneData(
    @ColumnInfo(name = "userUuid") val uuid: String? = AnalyticsSdk.userUuid,
    val deviceModel: String = Build.MODEL,
    val deviceManufacturer: String = Build.MANUFACTURER,
    val deviceSdkVersion: Int = Build.VERSION.SDK_INT,
    val advertisingId: String = "",
    val sdkVersion: String = "1.0.5",
    @PrimaryKey(autoGenerate = true) val userAndPhoneDataId: Long = 0L
)
