/*
 * Serves donation data through a NetworkBoundResource. createCall fetches the list from PledgeApi,
 * saveCallResult writes each result into the cache, and loadFromLocalStorage exposes the cached
 * value as a Success resource. Because shouldFetch returns true, every getDonations call hits the
 * network, whatever is in the cache. The companion instance ties together the shared executors,
 * API and cache.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache

class PledgeRepository(
        private val appExecutors: AppExecutors,
        private val pledgeApi: PledgeApi,
        private val pledgeCache: SharedPreferencesCache<DonationsResponse>) {

    companion object {

        /**
         * Simple thread safe lazy initializer
         */
        val instance: PledgeRepository by lazy {
            // Reading PledgeApi.instance here means the first use of this instance requires
            // PledgeApi.initialize to have been called.
            PledgeRepository(
                    appExecutors = AppExecutors.instance,
                    pledgeApi = PledgeApi.instance,
                    pledgeCache = PledgeCache.instance)
        }
    }


    fun getDonations(uuid: String): LiveData<Resource<DonationsResponse>> {
        // Both type parameters are DonationsResponse, because the value fetched from the network
        // is the same value stored in the cache.
        return object : NetworkBoundResource<DonationsResponse, DonationsResponse>(appExecutors) {
            override fun saveCallResult(item: DonationsResponse) {
                pledgeCache.setCachedValue(item)
            }

            override fun loadFromLocalStorage(): LiveData<Resource<DonationsResponse>> =
                    pledgeCache.getCachedValueLiveData().map {
                        @Suppress("UNCHECKED_CAST")
                        val castedData = it as? DonationsResponse
                        Resource.Success(castedData)
                    }


            override fun createCall(): LiveData<ApiResponse<DonationsResponse>> =
                    pledgeApi.getDonationsList(uuid)

            override fun shouldFetch(data: DonationsResponse?): Boolean {
                /**
                 * Always fetch from the network
                 */
                return true
            }
        }.asLiveData()
    }
}
