package com.valnevio.ads.models

import com.valnevio.ads.enums.AdTypes

/**
 * Object dedicated to keeping information to track ads currently floating around admixes
 */
data class AdmixesAd(val networkName: String, val type: AdTypes, val uuid: String, val url: String? = null, val isBackup: Boolean = false)
