/*
 * Caches a LoyaltyResponse as JSON in SharedPreferences. It passes a key, a timestamp key, a Moshi
 * adapter and a timeout to SharedPreferencesCache, and exposes one shared instance that is built
 * lazily.
 */
package com.valnevio.livedata.loyalty

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class LoyaltyCache(
        sharedPreferences: SharedPreferences,
        key: String,
        timeStampKey: String = "$key-timestamp",
        jsonAdapter: JsonAdapter<LoyaltyResponse>,
        timeoutUnit: TimeUnit = TimeUnit.MINUTES,
        timeoutAmount: Long = 30,
) : SharedPreferencesCache<LoyaltyResponse>(sharedPreferences, key, timeStampKey, jsonAdapter, timeoutUnit, timeoutAmount)
{
    companion object {
        /**
         * Built once, on first access, with a 30-minute timeout, and the same object is returned
         * on every later read.
         */
        val instance: LoyaltyCache by lazy {
            LoyaltyCache(SharedPreferencesInstanceHolder.cacheInstance,
                    "loyalty_response",
                    jsonAdapter = MoshiInstanceHolder.instance.adapter(LoyaltyResponse::class.java),
                    timeoutUnit = TimeUnit.MINUTES,
                    timeoutAmount = 30
            )
        }
    }
}
