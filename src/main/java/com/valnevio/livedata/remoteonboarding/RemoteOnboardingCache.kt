/*
 * Persists the remote onboarding response in SharedPreferences with a timestamp, delegating
 * storage and expiry checks to SharedPreferencesCache.
 */
package com.valnevio.livedata.remoteonboarding

import android.content.SharedPreferences
import com.valnevio.livedata.MoshiInstanceHolder
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.livedata.cache.SharedPreferencesInstanceHolder
import com.syverex.SmoreApp.data.model.RemoteOnboardingResponse
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

class RemoteOnboardingCache(
    sharedPreferences: SharedPreferences,
    key: String,
    timeStampKey: String = "$key-timestamp",
    jsonAdapter: JsonAdapter<RemoteOnboardingResponse>,
    timeoutUnit: TimeUnit = TimeUnit.DAYS,
    timeoutAmount: Long = 1
) : SharedPreferencesCache<RemoteOnboardingResponse>(
    sharedPreferences,
    key,
    timeStampKey,
    jsonAdapter,
    timeoutUnit,
    timeoutAmount
) {

    companion object {
        /**
         * The shared instance passes 30 minutes explicitly, so it expires sooner than the one-day
         * default that a direct constructor call gets.
         */
        val instance by lazy {
            RemoteOnboardingCache(
                SharedPreferencesInstanceHolder.cacheInstance,
                "remote_onboarding_response",
                jsonAdapter = MoshiInstanceHolder.instance.adapter(RemoteOnboardingResponse::class.java),
                timeoutUnit = TimeUnit.MINUTES,
                timeoutAmount = 30
            )
        }
    }
}
