/*
 * Serves offers for a uuid as LiveData of Resource, pairing a shared-preferences cache with an API
 * call through NetworkBoundResource. The anonymous resource reads the cache as Success values,
 * decides whether to fetch, asks the offers API for the uuid and stores whatever saveCallResult
 * receives back into the cache. The companion exposes one lazily built repository wired to the
 * shared executors, API and cache.
 */
package com.valnevio.livedata.offers

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache

class OffersRepository(
    private val appExecutors: AppExecutors,
    private val offersApi: OffersApi,
    private val offersCache: SharedPreferencesCache<OffersResponse>
) {

    fun getOffersResponseLiveData(uuid: String): LiveData<Resource<OffersResponse>> {
        return object : NetworkBoundResource<OffersResponse, OffersResponse>(appExecutors) {

            override fun saveCallResult(item: OffersResponse) {
                offersCache.setCachedValue(item)
            }

            /**
             * Fetches when nothing is cached or the cache reports it is due for refresh; otherwise
             * the cached value stands.
             */
            override fun shouldFetch(data: OffersResponse?): Boolean {
                return data == null || offersCache.shouldRefresh()
            }

            override fun loadFromLocalStorage(): LiveData<Resource<OffersResponse>> {
                return offersCache.getCachedValueLiveData().map { response ->
                    Resource.Success(response)
                }
            }

            override fun createCall(): LiveData<ApiResponse<OffersResponse>> =
                offersApi.getShopOffersLiveData(uuid)
        }.asLiveData()
    }

    companion object {
        val instance: OffersRepository by lazy {
            OffersRepository(
                AppExecutors.instance,
                OffersApi.instance,
                OffersCache.instance
            )
        }
    }
}
