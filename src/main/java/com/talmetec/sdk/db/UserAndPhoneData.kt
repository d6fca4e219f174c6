package com.talmetec.sdk.db

import android.os.Build
import com.talmetec.sdk.AnalyticsSdk

/**
 * Defaults are read when an instance is built, so each record captures the user uuid and device
 * fields current at that moment.
 */
data class UserAndPhoneData(
    val uuid: String? = AnalyticsSdk.getUserUuid(),
    val deviceModel: String = Build.MODEL,
    val deviceManufacturer: String = Build.MANUFACTURER,
    val deviceSdkVersion: Int = Build.VERSION.SDK_INT,
    val advertisingId: String = "",
    val sdkVersion: String = "1.0.5",
    val userAndPhoneDataId: Long = 0L
)
