package com.valnevio.ads.database

/**
 * The entity AppDatabase lists: one stored ad event row of the "adMetrics" table, which
 * AdMetricsDao reads and writes as [AdMetrics].
 */
typealias AdMetricEntry = AdMetrics
