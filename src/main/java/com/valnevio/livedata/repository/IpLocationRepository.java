/*
 * Resolves the device location from its public IP address and offers it as a LocationProvider in
 * three ways. These are a LiveData that refetches on every network type change, a blocking call
 * that prefers cached data, and a deprecated NetworkBoundResource. All network results are stored
 * through saveCallResultToDB, which also passes the location to LocationService and clears the
 * in-memory copy. getInstance keeps a single instance, so memCachedLocation and ipLiveData are
 * shared by all its callers.
 */
package com.valnevio.livedata.repository;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnevio.livedata.Constants;
import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLiveDataApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.cache.DiskCache;
import com.valnevio.livedata.dao.IpLocation;
import com.valnevio.livedata.services.LocationInfo2;
import com.valnevio.livedata.services.LocationProvider;
import com.valnevio.livedata.services.LocationService;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;
import com.valnevio.network_helper.NetworkHelper;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Response;

public class IpLocationRepository implements LocationProvider {
    private static final String TAG = "IpLocationRepository";
    private static final String DISK_CACHE_TAG = "ipgeocoder2";

    private final AppExecutors appExecutors;
    private final ValnevioLiveDataApiService valnevioApi;
    private final DiskCache diskCache;
    /**
     * Lock object for cache writes and freshness checks.
     */
    private final String dbSync = "dbSync";
    private final NetworkHelper networkHelper = NetworkHelper.INSTANCE;
    /**
     * The last LiveData built by the deprecated getLocation's loadFromDb. Null means
     * getLocationFromDb reads the disk.
     */
    private LiveData<Resource<LocationInfo2>> memCachedLocation;
    private static IpLocationRepository instanceReference;

    /**
     * Created on the first getIpLiveData call and reused afterwards. Every fetch posts into it.
     */
    private MutableLiveData<LocationResponse> ipLiveData = null;

    /**
     * Returns ip location info wrapped it LocationResponse given by the location provider
     */
    @Override
    public LiveData<LocationResponse> getIpLiveData() {
        // Setup runs only once, so the network observer is registered a single time.
        if(ipLiveData == null){
            ipLiveData = new MutableLiveData<>();

            // Posting through the main looper with no delay defers the first fetch until after
            // this call returns. The blocking request itself runs on the disk executor.
            new Handler(Looper.getMainLooper()).postDelayed(() -> appExecutors.diskIO().execute(()->{
                ipLiveData.postValue(fetchLocation());
            }), 0);

            // refetch the location whenever the network type changes
            networkHelper.initialize(ValnevioLiveDataSdk.getContext());
            // The observer has no lifecycle owner and nothing here removes it. Each non-null
            // network type triggers a new fetch 150 ms later, posted to ipLiveData.
            networkHelper.getNetworkTypeLiveData().observeForever(type -> {
                if(type != null){
                    new Handler(Looper.getMainLooper()).postDelayed(() -> appExecutors.diskIO().execute(()->{
                        ipLiveData.postValue(fetchLocation());
                    }), 150);
                }
            });
        }

        return ipLiveData;
    }

    private IpLocationRepository (AppExecutors appExecutors, ValnevioLiveDataApiService valnevioApi, DiskCache diskCache) {
        this.appExecutors = appExecutors;
        this.valnevioApi = valnevioApi;
        this.diskCache = diskCache;
    }

    @Deprecated
    public static IpLocationRepository newInstance() {
        return getInstance();
    }

    /**
     * Creates the shared instance on first use and returns the same one afterwards.
     */
    public static IpLocationRepository getInstance(){
        if(instanceReference == null){
            instanceReference = new IpLocationRepository(
                    ValnevioLiveDataSdk.getExecutors(),
                    (new ApiAdapter()).provideValnevioCommonApiService(),
                    new DiskCache(ValnevioLiveDataSdk.getContext())
            );
        }
        return instanceReference;
    }

    /**
     * Blocks on Retrofit's execute, so it has to run off the main thread, as getIpLiveData
     * arranges. A successful call with a body is saved and returned with an empty message. An HTTP
     * error, an empty body or an IOException each produce an unsuccessful response with no
     * location.
     */
    private LocationResponse fetchLocation(){
        LocationResponse retVal = null;
        try {
            Call<IpLocation> locationCall = valnevioApi.getSyncLocationFromIPCall();
            Response<IpLocation> callResponse = locationCall.execute();

            if (callResponse.isSuccessful() && callResponse.body() != null) {
                IpLocation ipLocation = callResponse.body();
                // Saving before the result is built updates LocationService and the disk cache
                // even if the caller discards the response.
                saveCallResultToDB(ipLocation);
                LocationInfo2 locationInfo = new LocationInfo2(ipLocation.getLatitude(), ipLocation.getLongitude(), ipLocation.getCountryShort(), ipLocation.getCity(), ipLocation.getIp());
                retVal = new LocationResponse(locationInfo, true, "");

            }else{
                retVal = new LocationResponse(null, false, "Error fetching location info.");
            }

        } catch (IOException e){
            retVal = new LocationResponse(null, false, "IOException fetching location info.");
        }

        return retVal;
    }

    /**
     * Returns location info calculate from IP location
     */
    public LocationResponse getLocationSync(){

        LocationResponse retVal = null;
        LocationInfo2 locationInfo;
        // Cached data is used regardless of its age. Only when neither memory nor disk holds a
        // location does this block on a network fetch.
        Resource<LocationInfo2> locationFromDb = getLocationFromDb();
        if(locationFromDb.data != null){
            locationInfo = locationFromDb.data;
            retVal = new LocationResponse(locationInfo, true, "");
        }else{
            retVal = fetchLocation();
        }

        return retVal;
    }

    /**
     * Returns location info calculate from IP location
     */
    @Deprecated
    @Override
    public LiveData<Resource<LocationInfo2>> getLocation() {
        // Each call creates a new resource whose freshness decision comes from shouldFetchFromDb.
        return new NetworkBoundResource<LocationInfo2, IpLocation>(appExecutors) {
            @Override
            protected void saveCallResult(@NonNull IpLocation item) {
                saveCallResultToDB(item);
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<LocationInfo2> data) {
                return shouldFetchFromDb(data);
            }

            @NonNull
            @Override
            protected LiveData<Resource<LocationInfo2>> loadFromDb() {
                MutableLiveData<Resource<LocationInfo2>> data = new MutableLiveData<>();
                data.setValue(Resource.success(getLocationFromDb()));
                // Storing this LiveData makes getLocationFromDb read from memory instead of disk
                // until a save clears it.
                memCachedLocation = data;
                return data;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<IpLocation>> createCall() {
                return valnevioApi.getLocationFromIP();
            }
        }.asLiveData();
    }

    private Resource<LocationInfo2> getLocationFromDb() {
        Resource<LocationInfo2> resource;
        if(memCachedLocation == null){
            try {
                // A read failure is logged and treated as if no location were cached.
                resource = diskCache.loadDataFromCache(DISK_CACHE_TAG, LocationInfo2.class);
            } catch (Exception e){
                Logger.e(TAG, e);
                resource = null;
            }
        }else{
            resource = memCachedLocation.getValue();
        }

        // Both paths are wrapped as success, so a missing location shows up as null data rather
        // than as an error.
        return Resource.success(resource);
    }

    private void saveCallResultToDB(IpLocation item) {
        synchronized (dbSync) {
            // The same LocationInfo2 goes to LocationService and to the disk cache, so both hold
            // the same value.
            LocationInfo2 location = new LocationInfo2(item.getLatitude(), item.getLongitude(), item.getCountryShort(), item.getCity(), item.getIp());
            LocationService.getInstance().setLastLocationInfo(location);
            diskCache.saveDataToCache(DISK_CACHE_TAG, location);
            // Clearing the memory copy makes the next read take the new value from disk.
            memCachedLocation = null;
        }
    }

    private boolean shouldFetchFromDb(@Nullable Resource<LocationInfo2> data) {
        boolean isTrue = true;
        synchronized (dbSync) {
            boolean resourceExists = data != null;
            boolean savedRecently = resourceExists && (data.timeStamp != null);
            if (savedRecently) {
                // Minutes since the timestamp are compared with IP_LOCATION_LIVE_TIME. An age
                // equal to or above the limit means a refetch, and a missing timestamp keeps the
                // default true.
                isTrue = !(Utils.milliSecToMinutes(System.currentTimeMillis() - data.timeStamp) < Constants.IP_LOCATION_LIVE_TIME );
            }

        }

        return isTrue;
    }

    @Override
    public boolean isAvailable() {
        // This provider reports itself usable without any check.
        return true;
    }
}
