/*
 * Holds the battery polling interval used by the charging lockscreen.
 */
@file:JvmName("LockscreenWChargeActivityKt")

package com.syverex.SmoreApp.firstscreen

const val BATTERY_CHECKING_INTERVAL = 180 * 1000L // 3 minutes
