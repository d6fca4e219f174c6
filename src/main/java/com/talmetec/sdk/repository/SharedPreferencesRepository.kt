/*
 * Contract for saving Analytics settings and for saving and loading AnalyticsConfig.
 */
package com.talmetec.sdk.repository

import com.talmetec.sdk.data.Analytics
import com.talmetec.sdk.data.AnalyticsConfig

interface SharedPreferencesRepository {
    fun putAnalytics(analytics: Analytics)
    fun putAnalyticsConfig(config: AnalyticsConfig)
    fun getAnalyticsConfig(): AnalyticsConfig
}
