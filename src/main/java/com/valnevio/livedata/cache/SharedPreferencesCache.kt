package com.valnevio.livedata.cache

import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.squareup.moshi.JsonAdapter
import java.util.concurrent.TimeUnit

open class SharedPreferencesCache<T>(
    private val sharedPreferences: SharedPreferences,
    private val key: String,
    private val timeStampKey: String = "$key-timestamp",
    private val jsonAdapter: JsonAdapter<T>,
    private val timeoutUnit: TimeUnit = TimeUnit.MINUTES,
    private val timeoutAmount: Long = 30
) {

    /**
     * [getCachedValue]
     *
     * Reads the cached value as the syncronous T type specified in the constructor
     */
    fun getCachedValue(): T? {
        // Malformed JSON or adapter failure yields null rather than throwing.
        return runCatching {
            sharedPreferences.getString(key, null)?.let {
                jsonAdapter.fromJson(it)
            }
        }.getOrNull()
    }

    /**
     * [setCachedValue]
     *
     * saves value to the cache as json
     *
     * @param value value to be jsonify'd
     */
    fun setCachedValue(value: T?) {
        // Value and timestamp go in one edit, so a fresh timestamp is applied together with its
        // value.
        sharedPreferences.edit {
            putString(key, jsonAdapter.toJson(value))
            putLong(timeStampKey, System.currentTimeMillis())
        }
    }

    /**
     * [getCachedValueLiveData]
     *
     * Reads the cached value as a LiveData<T>
     */
    fun getCachedValueLiveData(): LiveData<T?> {
        // Each call makes a new LiveData with its own listener; bad JSON maps to null.
        return SharedPreferenceStringLiveData(sharedPreferences, key).map { json ->
            runCatching { json?.let { jsonAdapter.fromJson(it) } }.getOrNull()
        }
    }

    /**
     * Cache timestamp
     */

    private fun getLastCacheTimestamp(): Long {
        // Absent timestamp reads as 0, so a never-written cache always counts as stale.
        return sharedPreferences.getLong(timeStampKey, 0)
    }

    private fun setLastCacheTimestamp(
        value: Long
    ) {
        sharedPreferences.edit {
            putLong(timeStampKey, value)
        }
    }

    /**
     * [shouldRefresh]
     *
     * checks the timestamp since last cache to see if it should be refreshed or not
     */
    fun shouldRefresh(): Boolean {
        // Default 30 minutes gives a 1,800,000 ms threshold; at exactly that age it refreshes.
        return System.currentTimeMillis() - getLastCacheTimestamp() >= timeoutUnit.toMillis(timeoutAmount)
    }

    /**
     * Forces the next shouldRefresh to return true while keeping the cached value.
     */
    fun resetTimestamp() {
        setLastCacheTimestamp(0L)
    }
}
