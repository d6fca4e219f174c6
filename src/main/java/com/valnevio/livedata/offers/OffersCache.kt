/*
 * Keeps one shared cache of OffersResponse values as JSON in the cache SharedPreferences,
 * configuring SharedPreferencesCache with the key "offers_response" and a 30-minute timeout.
 */
package com.valnevio.livedata.offers

import android.content.SharedPreferences

import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter

import java.util.concurrent.TimeUnit

class OffersCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<OffersResponse>,
    timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    timeoutAmount: Long = 30
) : SharedPreferencesCache<OffersResponse>(
    sharedPreferences,
    key,
    timeStampKey,
    jsonAdapter,
    timeoutUnit,
    timeoutAmount
) {
    companion object {
        /**
         * Created once on first access under lazy's default synchronization. The timestamp key
         * defaults to "offers_response-timestamp", and a plain class adapter is enough because
         * OffersResponse is not generic.
         */
        val instance: OffersCache by lazy {
            val sharedPreferences = SharedPreferencesInstanceHolder.cacheInstance
            val jsonAdapter = MoshiInstanceHolder.instance.adapter(OffersResponse::class.java)
            OffersCache(
                sharedPreferences,
                "offers_response",
                jsonAdapter = jsonAdapter,
                timeoutUnit = TimeUnit.MINUTES,
                timeoutAmount = 30
            )
        }
    }
}
