@file:JvmName("WidgetNewsComplementaryCacheKt")

package com.valnevio.livedata.news

/**
 * Number of days after which the complementary widget news cache expires.
 */
const val DAYS_TO_BACKUP_CACHE_NEWS = 2L
