/*
 * Supplies home-page data as LiveData by plugging the home-page API and a SharedPreferences-backed
 * cache into a NetworkBoundResource. The resource reads from the cache, decides whether to call
 * the API, and writes fetched results back into that same cache. The companion holds one shared
 * instance and tells whether the cached content has anything to show.
 */
package com.valnevio.livedata.homepage

import androidx.lifecycle.LiveData
import androidx.lifecycle.map

import com.valnevio.livedata.ApiResponse
import com.valnevio.livedata.AppExecutors
import com.valnevio.livedata.NetworkBoundResource
import com.valnevio.livedata.Resource
import com.valnevio.livedata.cache.SharedPreferencesCache

class HomePageRepository(
    private val appExecutors: AppExecutors,
    private val homePageApi: HomePageApi,
    private val homePageCache: SharedPreferencesCache<HomePageResponse>
) {

    fun getHomePageResponseLiveData(): LiveData<Resource<HomePageResponse>> {
        return object : NetworkBoundResource<HomePageResponse, HomePageResponse>(appExecutors) {
            override fun saveCallResult(item: HomePageResponse) {
                homePageCache.setCachedValue(item)
            }

            /**
             * The API is called when nothing is cached or when the cache's shouldRefresh() returns
             * true. Otherwise only the cached value is served.
             */
            override fun shouldFetch(data: HomePageResponse?): Boolean {
                return data == null || homePageCache.shouldRefresh()
            }

            override fun loadFromLocalStorage(): LiveData<Resource<HomePageResponse>> {
                // Each value the cache emits is wrapped as Resource.Success.
                return homePageCache.getCachedValueLiveData().map {
                    Resource.Success(it)
                }
            }

            override fun createCall(): LiveData<ApiResponse<HomePageResponse>> {
                return homePageApi.getHomePage()
            }
        }.asLiveData()
    }

    companion object {

        /**
         * Kotlin's default lazy is synchronized, so concurrent first calls to getInstance share
         * one repository built from the three singletons.
         */
        private val instanceLazy by lazy {
            HomePageRepository(
                AppExecutors.instance,
                HomePageApi.instance,
                HomePageCache.instance
            )
        }

        fun getInstance(): HomePageRepository {
            return instanceLazy
        }

        /**
         * Returns false when nothing is cached. Otherwise it returns true if ways_to_earn is set,
         * if the warning message has any non-empty text, or if the recommendation list holds at
         * least one item.
         */
        fun isAvailable(): Boolean {
            return if (getInstance().homePageCache.getCachedValue() != null) {
                val response = getInstance().homePageCache.getCachedValue()!!
                (response.data.ways_to_earn
                        || isMessageAvailable(response)
                        || response.data.recommendation?.isNotEmpty() == true)
            } else {
                false
            }
        }

        /**
         * Example: title "" with link "x" gives true, while all three being null or empty gives
         * false.
         */
        private fun isMessageAvailable(data: HomePageResponse): Boolean {
            if (data.data.warning_message == null) {
                return false
            }
            val wm = data.data.warning_message
            val link = wm?.link
            val title = wm?.title
            val textMessage = wm?.message

            val isAvailable: Boolean =
                (link != null && link.isNotEmpty()) ||
                        (title != null && title.isNotEmpty()) ||
                        (textMessage != null && textMessage.isNotEmpty())

            return isAvailable
        }
    }
}
