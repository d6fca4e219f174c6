/*
 * Serves trending search terms as LiveData by giving a NetworkBoundResource a set of hooks: a
 * cache reader that prefers an in-memory LiveData and falls back to the disk cache, a freshness
 * test driven by remote configuration, the network call, and checks on the response. A successful
 * fetch is written to disk and clears the in-memory copy, so the next cache read goes back to disk
 * and picks up the new data with its timestamp. The in-memory copy is an instance field, so every
 * resource created by one repository shares it.
 */
package com.valnevio.livedata.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.Constants;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.cache.DiskCache;
import com.valnevio.livedata.dao.TrendingTermsResponse;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.ConnectionDetector;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;

public class TrendingSearchRepository {

    private static final String TAG = "HoroscopeRepository";
    private static final String DISK_CACHE_TAG = "horoscope";

    private final AppExecutors appExecutors;
    private final ValnevioLiveDataApiService valnevioApi;
    private final DiskCache diskCache;
    private final Context context;
    /**
     * In-memory copy of the last cache read; null means the next loadFromDb must read the disk
     * cache.
     */
    private LiveData<Resource<TrendingTermsResponse>> memCached;

    /**
     * Each call builds its own API service and DiskCache, so separate repositories do not share
     * memCached, only what the disk cache holds under DISK_CACHE_TAG.
     */
    public static TrendingSearchRepository newInstance() {
        return new TrendingSearchRepository(
                ValnevioLiveDataSdk.getContext(),
                ValnevioLiveDataSdk.getExecutors(),
                new ApiAdapter().provideValnevioCommonApiService(),
                new DiskCache(ValnevioLiveDataSdk.getContext()));
    }

    private TrendingSearchRepository(Context context, AppExecutors appExecutors, ValnevioLiveDataApiService valnevioApi, DiskCache diskCache) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.valnevioApi = valnevioApi;
        this.diskCache = diskCache;
    }

    /**
     * Returns a new resource on each call; clientId, referrer and userAgent are captured and used
     * only by the network call.
     */
    public LiveData<Resource<TrendingTermsResponse>> getTrendingSearchTerms(String clientId, String referrer, String userAgent) {
        return new NetworkBoundResource<TrendingTermsResponse, TrendingTermsResponse>(appExecutors) {

            @Override
            protected void saveCallResult(@NonNull TrendingTermsResponse item) {
                diskCache.saveDataToCache(DISK_CACHE_TAG, item);
                // Dropping the memory copy makes the next loadFromDb read the just-saved data back
                // from disk instead of serving the older value.
                memCached = null;
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<TrendingTermsResponse> resource) {
                // Worked example: if milliSecToHours gives 3 for the cache age and the frequency
                // is 2, then 3 < 2 is false, the negation is true and a fetch runs; a NaN
                // frequency also fetches, because any comparison with NaN is false.
                float refreshFrequency;
                boolean isDataSavingMode = ValnevioLiveDataSdk.isDataSavingMode();
                boolean isOnMobile = ConnectionDetector.isConnectedToMobile(context);
                // The data-saving setting applies only on a mobile connection; otherwise the
                // regular frequency is read, each falling back to its constant default.
                if (isDataSavingMode && isOnMobile) {
                    refreshFrequency = ValnevioConfigurationSdk.getFloatParameter("dsFeaturedAdTileRefreshFrequency", Constants.PARAM_DS_FEATURED_AD_TILE_REFRESH_FREQUENCY_DEFAULT);
                } else {
                    refreshFrequency = ValnevioConfigurationSdk.getFloatParameter("featuredAdTileRefreshFrequency", Constants.PARAM_FEATURED_AD_TILE_REFRESH_FREQUENCY_DEFAULT);
                }

                // Fetch when nothing is cached or the cached data is older than the refresh frequency (hours)
                return resource == null || resource.timeStamp == null
                        || !(Utils.milliSecToHours(System.currentTimeMillis() - resource.timeStamp) < refreshFrequency);
            }

            @NonNull
            @Override
            protected LiveData<Resource<TrendingTermsResponse>> loadFromDb() {
                // The value is set synchronously; if the disk read throws, the exception is only
                // logged and the LiveData is returned with no value set.
                MutableLiveData<Resource<TrendingTermsResponse>> mediatorLiveData = new MutableLiveData<>();
                if (memCached == null) {
                    try {
                        Resource<TrendingTermsResponse> cachedCategoryResponse = diskCache.loadDataFromCache(DISK_CACHE_TAG, TrendingTermsResponse.class);
                        if (cachedCategoryResponse != null) {
                            TrendingTermsResponse terms = cachedCategoryResponse.data;
                            Long timeStamp = cachedCategoryResponse.timeStamp;
                            // An entry missing either its data or its timestamp is reported as a
                            // success with null data rather than as an error.
                            if (terms != null && timeStamp != null) {
                                mediatorLiveData.setValue(
                                        Resource.success(terms, timeStamp));
                                memCached = mediatorLiveData;
                            } else {
                                mediatorLiveData.setValue(Resource.success(null));
                            }
                        } else {
                            mediatorLiveData.setValue(Resource.success(null));
                        }
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                    }
                } else {
                    // With a memory copy present the disk is not read; its held value is rewrapped
                    // with Resource.success.
                    mediatorLiveData.setValue(Resource.success(memCached.getValue()));
                }
                // Whichever branch ran, the new LiveData becomes the memory copy, so later reads
                // skip the disk until saveCallResult clears it.
                memCached = mediatorLiveData;

                return mediatorLiveData;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<TrendingTermsResponse>> createCall() {
                return valnevioApi.getTrendingTerms(clientId, referrer, userAgent);
            }

            @Override
            protected boolean verifyNetworkResponse(TrendingTermsResponse response) {
                return (response != null && response.statusCode == 0);
            }

            @Override
            protected String getApiResponseErrorDescription(TrendingTermsResponse response) {
                // Called for responses that fail verification, which include a null response.
                return response != null ? response.statusDescription : null;
            }
        }.asLiveData();
    }



}
