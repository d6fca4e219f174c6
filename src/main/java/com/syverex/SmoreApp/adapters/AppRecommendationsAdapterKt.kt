/*
 * Top-level getters that read the incentive point settings from the Smore singleton on every
 * access.
 */
@file:JvmName("AppRecommendationsAdapterKt")

package com.syverex.SmoreApp.adapters

import com.syverex.SmoreApp.Smore

val recommendedAppsIncentivePoints get() = Smore.getInstance().settings.recommendedAppsIncentivePoints

val maxDailyRecommendedAppsIncentivePoints get() = Smore.getInstance().settings.maxDailyRecommendedAppsIncentivePoints
