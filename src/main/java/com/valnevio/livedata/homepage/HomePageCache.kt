/*
 * Defines a SharedPreferences-backed cache for HomePageResponse that passes its keys, JSON adapter
 * and timeout straight to SharedPreferencesCache. It also exposes one lazily built shared
 * instance.
 */
package com.valnevio.livedata.homepage

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class HomePageCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<HomePageResponse>,
    timeoutUnit: TimeUnit = TimeUnit.DAYS,
    timeoutAmount: Long = 2,
) : SharedPreferencesCache<HomePageResponse>(
    sharedPreferences,
    key,
    timeStampKey,
    jsonAdapter,
    timeoutUnit,
    timeoutAmount
) {
    companion object {
        /**
         * Built on first access, which reads the cache preferences and the Moshi instance, so both
         * holders must be ready by then; its timestamp key defaults to
         * home_page_response-timestamp.
         */
        val instance by lazy {
            HomePageCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                "home_page_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(HomePageResponse::class.java),
                timeoutUnit = TimeUnit.DAYS,
                timeoutAmount = 2
            )
        }
    }
}
