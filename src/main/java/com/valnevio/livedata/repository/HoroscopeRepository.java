/*
 * Provides the current day's horoscope report as LiveData through a NetworkBoundResource. The
 * resource serves the disk-cached HoroscopeResponse and refetches it once its timestamp is older
 * than a configured number of hours. An in-memory LiveData, memCached, is shared across calls and
 * reset after each network save, so the next load reads the disk again.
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
import com.valnevio.livedata.dao.HoroscopeDetails;
import com.valnevio.livedata.dao.HoroscopeResponse;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.ConnectionDetector;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class HoroscopeRepository {

    private static final String TAG = "HoroscopeRepository";
    private static final String DISK_CACHE_TAG = "horoscope";

    private final Context context;
    private final AppExecutors appExecutors;
    private final ValnevioLiveDataApiService valnevioApi;
    private final DiskCache diskCache;
    /**
     * The last LiveData produced by loadFromDb, reused by later loads. Null means the disk cache
     * must be read.
     */
    private LiveData<Resource<List<HoroscopeDetails>>> memCached;

    /**
     * Each call builds a separate repository with its own memCached.
     */
    public static HoroscopeRepository newInstance() {
        return new HoroscopeRepository(
                ValnevioLiveDataSdk.getContext(),
                ValnevioLiveDataSdk.getExecutors(),
                (new ApiAdapter()).provideValnevioCommonApiService(),
                new DiskCache(ValnevioLiveDataSdk.getContext())
                );
    }

    private HoroscopeRepository(Context context, AppExecutors appExecutors, ValnevioLiveDataApiService valnevioApi, DiskCache diskCache) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.valnevioApi = valnevioApi;
        this.diskCache = diskCache;
    }

    /*
     * Get horoscope details from network or use data from cache
     */
    public LiveData<Resource<List<HoroscopeDetails>>> getHoroscope() {

        // A new resource is built on every call, so each caller triggers its own load and its own
        // fetch decision.
        return new NetworkBoundResource<List<HoroscopeDetails>, HoroscopeResponse>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull HoroscopeResponse item) {
                diskCache.saveDataToCache(DISK_CACHE_TAG, item);
                // Dropping the memory copy makes the next loadFromDb read the response that was
                // just written.
                memCached = null;
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<List<HoroscopeDetails>> data) {
                boolean isTrue = true;

                boolean resourceExists = data != null;
                boolean savedRecently = resourceExists && (data.timeStamp != null);
                float frequency;

                // Data-saving mode on a mobile network reads a separate interval parameter.
                if (ValnevioLiveDataSdk.isDataSavingMode() && ConnectionDetector.isConnectedToMobile(context)) {
                    frequency = ValnevioConfigurationSdk.getFloatParameter("dsFeaturedAdTileRefreshFrequency", Constants.PARAM_DS_FEATURED_AD_TILE_REFRESH_FREQUENCY_DEFAULT);
                } else {
                    frequency = ValnevioConfigurationSdk.getFloatParameter("featuredAdTileRefreshFrequency", Constants.PARAM_FEATURED_AD_TILE_REFRESH_FREQUENCY_DEFAULT);
                }

                if (savedRecently) {
                    // Elapsed hours are compared with the interval. With a frequency of 6, a
                    // report saved 7 hours ago gives true and is refetched, while one saved 2
                    // hours ago gives false. Without a timestamp, the default true stands.
                    isTrue = !(Utils.milliSecToHours(System.currentTimeMillis() - data.timeStamp) < frequency);
                }

                return isTrue;
            }

            @NonNull
            @Override
            protected LiveData<Resource<List<HoroscopeDetails>>> loadFromDb() {
                MutableLiveData<Resource<List<HoroscopeDetails>>> data = new MutableLiveData<>();

                if (memCached == null) {
                    try {
                        Resource<HoroscopeResponse> resourceResponse = diskCache.loadDataFromCache(DISK_CACHE_TAG, HoroscopeResponse.class);
                        // Only an entry with both data and a timestamp is used; anything else is
                        // emitted as success with null data.
                        if ((resourceResponse != null) && (resourceResponse.data != null) && (resourceResponse.timeStamp != null)) {
                            data.setValue(Resource.success(resourceResponse.data.getReport(), resourceResponse.timeStamp));
                            memCached = data;
                        } else {
                            data.setValue(Resource.success(null));
                        }
                    } catch (Exception e) {
                        // On an exception, data gets no value but is still stored in memCached
                        // below.
                        Logger.e(TAG, e);
                    }
                } else {
                    // Re-emits the current value of the remembered LiveData through a new
                    // LiveData.
                    data.setValue(Resource.success(memCached.getValue()));
                }

                // Every path stores this LiveData, so the next load skips the disk until
                // saveCallResult clears it.
                memCached = data;
                return data;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<HoroscopeResponse>> createCall() {
                String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
                // The date is formatted in the device's default time zone, so the request asks for
                // the local day.
                String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                return valnevioApi.getHoroscope(apiKey, date);
            }

            @Override
            protected boolean verifyNetworkResponse(HoroscopeResponse result) {
                // Only a present response whose status code is "0" is accepted.
                return (result != null) && "0".equals(result.getStatusCode());
            }

            @Override
            protected String getApiResponseErrorDescription(HoroscopeResponse result) {
                return result != null ? result.getStatusDescription() : null;
            }
        }.asLiveData();
    }

}
