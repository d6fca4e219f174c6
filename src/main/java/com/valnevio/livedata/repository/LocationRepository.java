package com.valnevio.livedata.repository;

import android.content.Context;
import android.location.Location;

import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.valnevio.livedata.ValnevioLiveDataSdk;
import com.valnevio.livedata.api.ValnevioLocationApiService;
import com.valnevio.livedata.api.ValnevioLocationStateApiService;
import com.valnevio.livedata.api.ApiAdapter;
import com.valnevio.livedata.api.ApiResponse;
import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.dao.ResultModel;
import com.valnevio.livedata.dao.ResultModelReverseGeocoder;
import com.valnevio.livedata.services.LocationProvider;
import com.valnevio.livedata.services.LocationService;

public class LocationRepository {

    private static LocationRepository instance;
    private LocationProvider googleServiceLocationRepository;
    private IpLocationRepository ipLocationRepository;
    private final ValnevioLocationApiService locationApiService;
    private final ValnevioLocationStateApiService locationStateApiService;
    private static final String DISK_CACHE_TAG = "location";
    private static final String TAG = "LocationRepository";
    private static final int LOCATION_LIVE_TIME_MINUTES = 3;
    private Location lastLocation;
    private long lastLocationTime;
    private final Context context;

    /**
     * Lazily creates the single instance with double-checked locking; the lock is the
     * LocationService class object, so it is shared with anything else locking on that class.
     */
    public static LocationRepository getInstance() {
        if (instance == null) {
            synchronized (LocationService.class) {
                if (instance == null) {
                    instance = new LocationRepository(ValnevioLiveDataSdk.getContext());
                }
            }
        }
        return instance;
    }

    private LocationRepository(Context context) {
        this.context = context;
        locationApiService = new ApiAdapter().provideValnevioLocationApiService();
        locationStateApiService = new ApiAdapter().provideValnevioLocationStateApiService();
    }

    /**
     * Forwards the first value of the API LiveData and then detaches, so later emissions from that
     * source are not relayed.
     */
    public LiveData<ApiResponse<ResultModel>> getLocationByName(String cityName) {
        MediatorLiveData localResults = new MediatorLiveData<>();

        LiveData<ApiResponse<ResultModel>> diskSource = locationApiService.getSpecificLocation(cityName);
        localResults.addSource(diskSource, resultModelApiResponse -> {
            localResults.removeSource(diskSource);
            localResults.setValue(diskSource.getValue());
        });

        return localResults;
    }

    /**
     * Same one-shot relay as getLocationByName, for the state lookup keyed by language and country
     * code.
     */
    public LiveData<ApiResponse<ResultModelReverseGeocoder>> getStateData(String languageCode, String countryCode) {
        MediatorLiveData localResults = new MediatorLiveData<>();

        LiveData<ApiResponse<ResultModelReverseGeocoder>> diskSource = locationStateApiService.getState(languageCode, countryCode);
        localResults.addSource(diskSource, resultModelApiResponse -> {
            localResults.removeSource(diskSource);
            localResults.setValue(diskSource.getValue());
        });

        return localResults;
    }

    public LocationProvider getGoogleServiceLocationRepository() {
        return googleServiceLocationRepository;
    }

    public LiveData<Resource<Location>> getLocation(boolean reloadLocation) {

        MediatorLiveData<Resource<Location>> locationResource = new MediatorLiveData<>();

        // The memory cache is used when a location exists, the caller does not ask for reload and
        // it is younger than LOCATION_LIVE_TIME_MINUTES; age is floored to whole minutes, so 2 min
        // 59 s still counts as 2 and is reused.
        if (null != lastLocation && (!reloadLocation && (0 != lastLocationTime && ((System.currentTimeMillis() - lastLocationTime) / 1000 / 60) < LOCATION_LIVE_TIME_MINUTES))) {
            // Recover from memory
            Resource<Location> cachedLocation = Resource.success(lastLocation);
            locationResource.setValue(cachedLocation);
            return locationResource;
        }

        // getLocationProvider returns null here, and addSource rejects a null source, so this path
        // throws whenever the memory cache is not used.
        LiveData<Resource<Location>> locationSource = getLocationProvider();

        locationResource.addSource(locationSource, new Observer<Resource<Location>>() {
            @Override
            public void onChanged(@Nullable Resource<Location> locationResourceResult) {
                // Only a finished resource ends the wait; intermediate values are ignored and the
                // source stays attached until then.
                if (null != locationResourceResult && locationResourceResult.isFinished()) {
                    locationResource.removeSource(locationSource);
                    if (locationResourceResult.isReady()) {
                        // A successful result refreshes both the cached location and its
                        // timestamp, restarting the reuse window.
                        lastLocation = locationResourceResult.data;
                        lastLocationTime = System.currentTimeMillis();
                        Resource<Location> cachedLocation = Resource.success(lastLocation);
                        locationResource.setValue(cachedLocation);
                    } else {
                        Resource<Location> foundCities = Resource.error();
                        locationResource.setValue(foundCities);
                    }
                }
            }
        });

        return locationResource;
    }

    private LiveData<Resource<Location>> getLocationProvider() {
        return null;
    }
}
