/*
 * Loads a remote onboarding variant through NetworkBoundResource, observing the cached response
 * first. It makes a network call when the cache is empty, expired or holds another variant, and
 * writes a successful fetch back to the shared cache.
 */
package com.valnevio.livedata.remoteonboarding

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache
import com.syverex.SmoreApp.data.model.RemoteOnboardingResponse

class RemoteOnboardingRepository(
    private val appExecutors: AppExecutors,
    private val remoteOnboardingAPI: RemoteOnboardingApi,
    private val remoteOnboardingCache: SharedPreferencesCache<RemoteOnboardingResponse>
) {

    companion object {
        @JvmStatic
        val instance by lazy {
            RemoteOnboardingRepository(
                AppExecutors.instance,
                RemoteOnboardingApi.instance,
                RemoteOnboardingCache.instance
            )
        }
    }

    fun getRemoteOnboarding(variantName: String): LiveData<Resource<RemoteOnboardingResponse>> =
        object : NetworkBoundResource<RemoteOnboardingResponse, RemoteOnboardingResponse>(appExecutors) {
            override fun saveCallResult(item: RemoteOnboardingResponse) {
                remoteOnboardingCache.setCachedValue(item)
            }

            // Comparing the cached variant name with the requested one makes a request for a
            // different variant refetch, even within the cache lifetime; only the first entry of
            // data is checked.
            override fun shouldFetch(data: RemoteOnboardingResponse?): Boolean {
                return data == null ||
                        remoteOnboardingCache.shouldRefresh() ||
                        data.data[0].settings.variantName != variantName
            }

            // Wraps each cached value as Success for NetworkBoundResource to pass to shouldFetch
            // and emit.
            override fun loadFromLocalStorage(): LiveData<Resource<RemoteOnboardingResponse>> {
                return remoteOnboardingCache.getCachedValueLiveData().map { Resource.Success(it) }
            }

            override fun createCall(): LiveData<ApiResponse<RemoteOnboardingResponse>> {
                return remoteOnboardingAPI.getOnboardingVariant(variantName)
            }
        }.asLiveData()
}
