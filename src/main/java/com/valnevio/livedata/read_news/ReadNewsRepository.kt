/*
 * Serves the read-news response as LiveData of Resource. It answers from the cache while the cache
 * holds a value that has not expired, and otherwise calls ApiModulator and stores a successful
 * body. Each value pushed into the trigger LiveData rebuilds that lookup through switchMap, and
 * forceRefresh uses this by resetting the cache timestamp before pushing a new value.
 */
package com.valnevio.livedata.read_news

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.valnevio.network.ApiModulator
import com.valnevio.network.v1.ReadNewsApi
import com.skydoves.sandwich.ApiResponse
import com.skydoves.sandwich.getOrNull

class ReadNewsRepository(
    private val appExecutors: AppExecutors,
    private val readNewsApi: ReadNewsApi,
    private val readNewsCache: SharedPreferencesCache<ReadNewsArticlesResponse>
) {

    companion object {
        val instance by lazy {
            ReadNewsRepository(
                AppExecutors.instance,
                ReadNewsApi.instance,
                ReadNewsCache.instance
            )
        }
    }

    /**
     * Starts with a value so switchMap runs the first lookup as soon as the result is observed;
     * after that, each new timestamp triggers another lookup.
     */
    private val forceRefreshLiveData = MutableLiveData<Long>(System.currentTimeMillis())

    fun getReadNewsArticlesResponse(uuid: String): LiveData<Resource<ReadNewsArticlesResponse>> {
        return forceRefreshLiveData.switchMap {
            getReadNewsArticlesResource(uuid)
        }
    }


    private fun getReadNewsArticlesResource(uuid: String): LiveData<Resource<ReadNewsArticlesResponse>> {
        return liveData {
            // A fresh cache hit finishes the block without any network call.
            if (readNewsCache.getCachedValue() != null && !readNewsCache.shouldRefresh()) {
                emit(Resource.Success(readNewsCache.getCachedValue()))
                return@liveData
            }

            val result = ApiModulator.readNewsArticles(uuid)

            if (result is ApiResponse.Failure) {
                // Only exception failures carry a throwable; other failures emit an Error with a
                // null exception.
                val exception = if (result is ApiResponse.Failure.Exception) {
                    result.exception
                } else {
                    null
                }
                emit(Resource.Error(null, exception))
            } else {
                val unwrappedBody = result.getOrNull() as ReadNewsArticlesResponse?

                readNewsCache.setCachedValue(unwrappedBody)

                emit(Resource.Success(unwrappedBody))
            }
        }
    }

    /**
     * Resets the stored timestamp before triggering, so the new lookup sees the reset when it
     * checks shouldRefresh.
     */
    fun forceRefresh() {
        readNewsCache.resetTimestamp()
        // Posted: the news award calls this from its background coroutine, where setting the value
        // would throw and cancel ApiModulator's shared scope (and with it every later request).
        forceRefreshLiveData.postValue(System.currentTimeMillis())
    }
}
