/*
 * Persists the read-news response as a keyed SharedPreferences entry with a timestamp.
 * SharedPreferencesCache handles storage, serialization and expiry checks; this class supplies
 * only the key, the Moshi adapter and a 30-minute lifetime.
 */
package com.valnevio.livedata.read_news

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class ReadNewsCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<ReadNewsArticlesResponse>,
    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    timeoutAmount: Long = 30
) : SharedPreferencesCache<ReadNewsArticlesResponse>(
    sharedPreferences,
    key,
    timeStampKey,
    jsonAdapter,
    timeoutUnit,
    timeoutAmount
) {

    companion object {
        /**
         * Built once on first access, so every caller shares this cache and its timestamp under
         * the "read_news_response" and "read_news_response-timestamp" keys.
         */
        val instance by lazy {
            ReadNewsCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                "read_news_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(ReadNewsArticlesResponse::class.java),
                timeoutUnit = TimeUnit.MINUTES,
                timeoutAmount = 30
            )
        }
    }
}
