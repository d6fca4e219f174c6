/*
 * Loads ad tiles through a network-bound resource that serves a cached response first and
 * refetches it once it is older than a configured number of hours. loadTiles waits for the first
 * advertising id. The resource then reads memory or disk, appends that id to each cached tile's
 * impression and click URLs, and calls the tiles API with the configured key, affiliate ids and
 * limit. A network result is written to disk and clears the memory copy, so the next load rereads
 * disk and appends the id again.
 */
package com.valnevio.livedata.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.Constants;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.cache.DiskCache;
import com.valnevio.livedata.dao.AdTile;
import com.valnevio.livedata.dao.TilesResponse;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.ConnectionDetector;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;

import java.util.List;

public class TilesRepository {

    private static final String TAG = "TilesRepository";
    private static final String DISK_CACHE_TAG = "tiles";
    /**
     * The marker whose presence stops the advertising id from being appended twice.
     */
    private final static String AAID = "&aaid=";

    private final AppExecutors appExecutors;
    private final ValnevioLiveDataApiService valnevioApi;
    private final DiskCache diskCache;
    private final Context context;

    /**
     * One memory entry per instance; unlike news, it is not keyed by any parameter.
     */
    private LiveData<Resource<TilesResponse>> memCachedTiles;

    private TilesRepository(Context context, AppExecutors appExecutors, ValnevioLiveDataApiService valnevioApi, DiskCache diskCache) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.valnevioApi = valnevioApi;
        this.diskCache = diskCache;
    }

    public static TilesRepository newInstance() {
        return new TilesRepository(ValnevioLiveDataSdk.getContext(),
                ValnevioLiveDataSdk.getExecutors(),
                new ApiAdapter().provideValnevioCommonApiService(),
                new DiskCache(ValnevioLiveDataSdk.getContext())
        );
    }

    public LiveData<Resource<TilesResponse>> loadTiles() {
        MediatorLiveData<Resource<TilesResponse>> mediatorLiveData = new MediatorLiveData<>();

        LiveData<String> advertisingId = AdvertisingId.get();

        // Removing the source makes each loadTiles call start at most one resource, using the
        // first advertising id emitted.
        mediatorLiveData.addSource(advertisingId, aaid -> {
            mediatorLiveData.removeSource(advertisingId);

            mediatorLiveData.addSource(getSource(aaid), mediatorLiveData::setValue);
        });

        return mediatorLiveData;
    }

    private LiveData<Resource<TilesResponse>> getSource(String aaid) {
        return new NetworkBoundResource<TilesResponse, TilesResponse>(appExecutors) {

            @Override
            protected void saveCallResult(@NonNull TilesResponse item) {
                diskCache.saveDataToCache(DISK_CACHE_TAG, item);
                // Clearing the memory copy forces the next loadFromDb to read the new disk entry
                // and rewrite its URLs.
                memCachedTiles = null;
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<TilesResponse> data) {
                boolean datasaverMode = ValnevioLiveDataSdk.isDataSavingMode();
                boolean connectedToMobile = ConnectionDetector.isConnectedToMobile(context);
                float tileCallFrequencyHrs;
                float lastRecordedTileTimeDiffHrs;

                // The data-saver interval applies only when data-saving mode is on and the
                // connection is mobile.
                if(datasaverMode && connectedToMobile) {
                    tileCallFrequencyHrs = ValnevioConfigurationSdk.getFloatParameter("dsFeaturedAdTileRefreshFrequency", Constants.PARAM_DS_FEATURED_AD_TILE_REFRESH_FREQUENCY_DEFAULT);
                } else {
                    tileCallFrequencyHrs = ValnevioConfigurationSdk.getFloatParameter("featuredAdTileRefreshFrequency", Constants.PARAM_FEATURED_AD_TILE_REFRESH_FREQUENCY_DEFAULT);
                }

                // Unlike news, there is neither a forced fetch nor a -1 disable value here. With
                // no cached data or timestamp, a fetch is requested.
                if (data == null ||  data.timeStamp == null) {
                    return true;
                }
                lastRecordedTileTimeDiffHrs = Utils.milliSecToHours(System.currentTimeMillis() - data.timeStamp);
                // Fetches when the age is at least the interval. With an interval of 4, an age of
                // 5 hours fetches, while 3 hours does not.
                return !(lastRecordedTileTimeDiffHrs < tileCallFrequencyHrs);
            }

            @Override
            @NonNull
            protected LiveData<Resource<TilesResponse>> loadFromDb() {
                Resource<TilesResponse> diskCache = null;

                // The advertising id is appended only on the disk path; a memory copy keeps the id
                // that was appended when it was read from disk.
                if(memCachedTiles == null){
                    //Load the tiles response from disk
                    try {
                        diskCache = TilesRepository.this.diskCache.loadDataFromCache(DISK_CACHE_TAG, TilesResponse.class);
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                    }

                    // Append the aaid parameter to the cached tile URLs
                    if(diskCache != null && diskCache.data != null) {
                        List<AdTile> adTiles = diskCache.data.getAdTiles();
                        if(adTiles != null) {
                            for (AdTile adTile : adTiles) {
                                // Mutates the loaded tile objects in place, so the resource
                                // emitted below already carries the updated URLs.
                                adTile.setImpressionURL(ensureAaidParameterIsAdded(adTile.getImpressionURL(), aaid));
                                adTile.setClickURL(ensureAaidParameterIsAdded(adTile.getClickURL(), aaid));
                            }
                        }
                    }
                } else {
                    diskCache = memCachedTiles.getValue();
                }

                MutableLiveData<Resource<TilesResponse>> mutableLiveData = new MutableLiveData<>();
                mutableLiveData.setValue(Resource.success(diskCache));

                memCachedTiles = mutableLiveData;
                return memCachedTiles;
            }

            @Override
            @NonNull
            protected LiveData<ApiResponse<TilesResponse>> createCall() {
                String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
                String affiliateId = ValnevioConfigurationSdk.getAffiliateId();
                // Both ids are sent: the affiliate id and a separate subAffiliateId configuration
                // parameter.
                String subAffiliateId = ValnevioConfigurationSdk.getParameter("subAffiliateId");
                int limit = ValnevioConfigurationSdk.getIntegerParameter("adTileLimit", Constants.PARAM_AD_TILE_LIMIT_DEFAULT);

                return TilesRepository.this.valnevioApi.getTiles(apiKey, affiliateId, subAffiliateId, limit);
            }

            @Override
            protected boolean verifyNetworkResponse(TilesResponse result) {
                // Only status code "0" is accepted; a null body or any other code is rejected.
                return result != null && "0".equals(result.getStatusCode());
            }

            @Override
            protected String getApiResponseErrorDescription(TilesResponse result) {
                return result != null ? result.getStatusDescription() : null;
            }

        }.asLiveData();
    }

    /**
     * Appends the marker and the id when absent; for example "…?x=1" with "abc" becomes
     * "…?x=1&aaid=abc". A URL that already contains "&aaid=" is returned unchanged, even if it
     * holds a different id.
     */
    private String ensureAaidParameterIsAdded(String s, String aaid) {
        if(!s.contains(AAID)) {
            s += AAID + aaid;
        }
        return s;
    }

}
