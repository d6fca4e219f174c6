/*
 * Binds the shared-preferences cache to the Google Trends response string. The value goes under
 * google_trends_response, its timestamp under google_trends_response-timestamp, with a 30-minute
 * timeout.
 */
package com.valnevio.livedata.googletrends

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class GoogleTrendsCache
    (sharedPreferences: SharedPreferences, key: String, timeStampKey: String = "$key-timestamp", jsonAdapter: JsonAdapter<String>,
     timeoutUnit: TimeUnit = TimeUnit.MINUTES, timeoutAmount: Long = 30
): SharedPreferencesCache<String>(sharedPreferences,
    key,
    timeStampKey,
    jsonAdapter,
    timeoutUnit,
    timeoutAmount) {

    companion object {

        /**
         * Built on first access, so the preferences and Moshi holders must already be usable then;
         * every later read returns the same object.
         */
        val instance: GoogleTrendsCache by lazy {
            GoogleTrendsCache(SharedPreferencesInstanceHolder.cacheInstance, "google_trends_response", jsonAdapter = MoshiInstanceHolder.instance.adapter(String::class.java), timeoutUnit = TimeUnit.MINUTES, timeoutAmount = 30)
        }
    }
}
