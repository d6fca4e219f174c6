/*
 * Stores a DonationsResponse in SharedPreferences as JSON, with a timestamp saved under a second
 * key and a timeout handled by SharedPreferencesCache. The shared instance uses the key
 * "donation_response", so its timestamp key defaults to "donation_response-timestamp", and its
 * timeout is 30 minutes.
 */
package unnamed

import android.content.SharedPreferences

import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.squareup.moshi.JsonAdapter

import java.util.concurrent.TimeUnit

/**
 * Unless it is given, timeStampKey is derived from key by appending "-timestamp".
 */
class PledgeCache(sharedPreferences: SharedPreferences,
                key: String,
                timeStampKey: String = "$key-timestamp",
                jsonAdapter: JsonAdapter<DonationsResponse>,
                timeoutUnit: TimeUnit = TimeUnit.MINUTES,
                timeout: Long = 30) : SharedPreferencesCache<DonationsResponse>(sharedPreferences, key, timeStampKey, jsonAdapter, timeoutUnit, timeout) {

    companion object {
        /**
         * Built on first access, from the shared cache preferences and Moshi instance.
         */
        val instance: PledgeCache by lazy {
            PledgeCache(sharedPreferences = SharedPreferencesInstanceHolder.cacheInstance,
                    key = "donation_response",
                    jsonAdapter = MoshiInstanceHolder.instance.adapter(DonationsResponse::class.java),
                    timeoutUnit = TimeUnit.MINUTES,
                    timeout = 30) // 30 minutes timeout
        }
    }
}
