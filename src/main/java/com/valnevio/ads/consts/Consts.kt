package com.valnevio.ads.consts

/**
 * Timing and batch constants; units are not stated here, so check callers before changing them.
 */
const val AdMixAdMetricsUpdatePeriodicity = 30
const val AdMixAdMinLifetime = 10

// Lockscreen Banner Ad
const val AdmixLockscreenLoadSize = 1 // how much banner ads will be fetched at one time

// Rewarded Video
const val AdmixRVLoadSize = 4 // how much RV ads will be fetched at one time

const val AdmixSettingsUpdateFrequency= 24L
const val AdMixCycleAdCount = 5
