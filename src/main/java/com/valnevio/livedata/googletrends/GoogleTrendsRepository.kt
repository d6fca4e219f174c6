/*
 * Serves the raw Google Trends response string as LiveData of Resource through
 * NetworkBoundResource, tying the stored response to the request that produced it. All parameter
 * combinations share one cached value, so cachedParams records which estimatedDay and location
 * last filled it.
 */
package com.valnevio.livedata.googletrends

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache

class GoogleTrendsRepository
    (private val appExecutors: AppExecutors, private val googleTrendsApi: GoogleTrendsApi, private val googleTrendsCache: SharedPreferencesCache<String>) {
    // Kept only in memory, so after a process restart it is null and the persisted response never
    // counts as matching.
    @Volatile
    private var cachedParams: String? = null
    fun getReadNewsArticlesResource(estimatedDay: String, location: String): LiveData<Resource<String>> {
        val params = "$estimatedDay|$location"
        return object : NetworkBoundResource<String, String>(appExecutors) {

            override fun saveCallResult(item: String) {
                cachedParams = params
                googleTrendsCache.setCachedValue(item)
            }

            override fun shouldFetch(data: String?): Boolean {
                return data == null || googleTrendsCache.shouldRefresh()
            }

            override fun loadFromLocalStorage(): LiveData<Resource<String>> {
                // Local data is reported as null when it was saved for other parameters, for
                // example stored d1|US against requested d1|IT, which makes shouldFetch return
                // true.
                return googleTrendsCache.getCachedValueLiveData().map { data ->
                    Resource.Success(data.takeIf { cachedParams == params })
                }
            }

            override fun createCall(): LiveData<ApiResponse<String>> {
                return googleTrendsApi.getGoogleTrends(estimatedDay = estimatedDay, location = location)
            }

        }.asLiveData()
    }

    companion object {
        val instance: GoogleTrendsRepository by lazy {
            GoogleTrendsRepository(AppExecutors.instance, GoogleTrendsApi.instance, GoogleTrendsCache.instance)
        }
    }
}
