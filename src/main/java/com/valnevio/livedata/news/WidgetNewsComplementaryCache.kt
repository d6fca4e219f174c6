/*
 * Keeps one shared cache of Resource<NewsResponse> values as JSON in the app's cache
 * SharedPreferences. It reuses all storage and timeout logic from SharedPreferencesCache and only
 * fixes the key, the serializer and a timeout of DAYS_TO_BACKUP_CACHE_NEWS (2) days.
 */
package com.valnevio.livedata.news

import android.content.SharedPreferences

import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.api.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.valnevio.livedata.dao.NewsResponse
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types

import java.util.concurrent.TimeUnit

class WidgetNewsComplementaryCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<Resource<NewsResponse>>,
    timeoutUnit: TimeUnit = TimeUnit.DAYS,
    timeoutAmount: Long = DAYS_TO_BACKUP_CACHE_NEWS
) : SharedPreferencesCache<Resource<NewsResponse>>(
    sharedPreferences,
    key,
    timeStampKey,
    jsonAdapter,
    timeoutUnit,
    timeoutAmount
) {
    companion object {
        /**
         * Built on first access, and Kotlin's default lazy is synchronized, so every caller gets
         * the same object. The key "widget_news" yields the default timestamp key
         * "widget_news-timestamp".
         */
        val instance: WidgetNewsComplementaryCache by lazy {
            val sharedPreferences = SharedPreferencesInstanceHolder.cacheInstance
            // A parameterized type is needed because the Resource type argument is erased at
            // runtime.
            val jsonAdapter = MoshiInstanceHolder.instance
                .adapter<Resource<NewsResponse>>(Types.newParameterizedType(Resource::class.java, NewsResponse::class.java))
            WidgetNewsComplementaryCache(
                sharedPreferences,
                "widget_news",
                jsonAdapter = jsonAdapter,
                timeoutUnit = TimeUnit.DAYS,
                timeoutAmount = DAYS_TO_BACKUP_CACHE_NEWS
            )
        }
    }
}
