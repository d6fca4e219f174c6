/*
 * Fetches the app's new-version details by building a NetworkBoundResource whose callbacks read
 * the cached copy, decide whether to refetch, call the API with the package name and store the
 * reply. The stored copy lives on disk under one tag and is mirrored in memCachedInfo, which the
 * save callback clears so the next read goes back to disk. The refetch interval comes from a
 * remote configuration parameter, chosen by whether data saving mode is on while the device is on
 * a mobile connection.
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
import com.valnevio.livedata.dao.AppVersionDetails;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.ConnectionDetector;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;

public class AppNewVersionRepository {

    private static final String DISK_CACHE_TAG = "appNewVersion";
    private static final String TAG = "AppNewVersionRepository";
    /**
     * Last LiveData built by loadFromDb; it is shared across getAppNewVersion calls on the same
     * instance, so a later call can take its value instead of reading from disk.
     */
    private LiveData<Resource<AppVersionDetails>> memCachedInfo;

    private final ValnevioLiveDataApiService valnevioApi;
    private final Context context;
    private final AppExecutors appExecutors;
    private final DiskCache diskCache;

    /**
     * Wires the repository to the SDK's context, executors, common API service and a new
     * DiskCache.
     */
    public static AppNewVersionRepository newInstance() {
        return new AppNewVersionRepository(ValnevioLiveDataSdk.getContext(), ValnevioLiveDataSdk.getExecutors(), new ApiAdapter().provideValnevioCommonApiService(), new DiskCache(ValnevioLiveDataSdk.getContext()));
    }

    private AppNewVersionRepository(Context context, AppExecutors appExecutors, ValnevioLiveDataApiService valnevioApi, DiskCache diskCache) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.valnevioApi = valnevioApi;
        this.diskCache = diskCache;
    }

    public LiveData<Resource<AppVersionDetails>> getAppNewVersion(){
        LiveData<Resource<AppVersionDetails>> data = new NetworkBoundResource<AppVersionDetails, AppVersionDetails>(appExecutors) {

            @Override
            protected void saveCallResult(@NonNull AppVersionDetails data) {
                // Writes the reply to disk first, then drops the in-memory copy so the next
                // loadFromDb does not serve the older value.
                diskCache.saveDataToCache(DISK_CACHE_TAG, data);
                memCachedInfo = null;
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<AppVersionDetails> data) {
                float frequencyInHours;
                boolean dataSavingMode = ValnevioLiveDataSdk.isDataSavingMode();
                boolean isLTE = ConnectionDetector.isConnectedToMobile(context);
                // Both conditions must hold to use the data saving interval; with data saving on
                // over Wi-Fi, the normal interval applies.
                if(dataSavingMode && isLTE) {
                    frequencyInHours = ValnevioConfigurationSdk.getFloatParameter("dsAppVersionAPICallFrequency", Constants.PARAM_DS_APP_VERSION_API_CALL_FREQUENCY_DEFAULT);
                }
                else{
                    frequencyInHours = ValnevioConfigurationSdk.getFloatParameter("appVersionAPICallFrequency", Constants.PARAM_APP_VERSION_API_CALL_FREQUENCY_DEFAULT);
                }

                // -1 disables fetching
                int value = Math.round(frequencyInHours);
                // The check is on the rounded value, so any configured value from -1.5 up to just
                // below -0.5 also turns fetching off.
                if (value == -1) {
                    return false;
                }

                // Fetches when nothing is cached or it has no timestamp, or when its age in hours
                // is not below the interval; for example, with a 24-hour interval a copy saved 30
                // hours ago gives 30 < 24 false, so it fetches.
                return data == null || data.timeStamp == null || !(Utils.milliSecToHours(System.currentTimeMillis() - data.timeStamp) < frequencyInHours);
            }

            @NonNull
            @Override
            protected LiveData<Resource<AppVersionDetails>> loadFromDb() {

                Resource<AppVersionDetails> cachedAppVersion = null;
                // Reads from disk only when no in-memory copy exists; a failed read is logged and
                // leaves the cached value null.
                if(memCachedInfo == null){
                    try {
                        cachedAppVersion = diskCache.loadDataFromCache(DISK_CACHE_TAG, AppVersionDetails.class);
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                    }
                }
                else{
                    cachedAppVersion = memCachedInfo.getValue();
                }
                MutableLiveData<Resource<AppVersionDetails>> result = new MutableLiveData<>();
                // Wraps the value as success even when it is null, so an empty cache still shows
                // up as a success with no data.
                result.setValue(Resource.success(cachedAppVersion));
                memCachedInfo = result;
                return result;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<AppVersionDetails>> createCall() {
                // Asks the API for version details of this app's own package name.
                return valnevioApi.getAppVersion(context.getPackageName());
            }
        }.asLiveData();

        return data;

    }
}
