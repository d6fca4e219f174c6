/*
 * Serves weather data as LiveData through a NetworkBoundResource whose hooks read an in-memory or
 * disk cache, decide freshness from remote configuration unless a refresh is forced, and build the
 * network request. When no coordinates are given, the request first waits on the device location
 * provider; the weather call then runs, and for a US result a reverse-geocoder lookup fills in
 * city and state before the response is emitted. Each step is chained onto one MediatorLiveData by
 * adding a source and removing it once it has a usable value. A successful fetch is saved to disk
 * and clears the in-memory copy so the next read reloads from disk.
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
import com.valnevio.livedata.dao.ResultModelReverseGeocoder;
import com.valnevio.livedata.dao.WeatherResponse;
import com.valnevio.livedata.services.LocationInfo2;
import com.valnevio.livedata.services.LocationService;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.ConnectionDetector;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Utils;

public class WeatherRepository {
    private static final String TAG = "WeatherRepository";
    private static final String DISK_CACHE_TAG = "weather";

    private final ValnevioLiveDataApiService valnevioApi;

    private final AppExecutors appExecutors;
    private final DiskCache diskCache;
    private final Context context;

    /**
     * In-memory copy of the last cache read, shared by every resource this repository creates;
     * null forces loadFromDb to read the disk.
     */
    private LiveData<Resource<WeatherResponse>> memCachedInfo;
    /**
     * Set to true by the first loadFromDb and never cleared here, so it only reports that a cache
     * read has run, even one that found nothing.
     */
    private boolean hasWeatherInfo;

    public static WeatherRepository newInstance() {
        return new WeatherRepository(
                ValnevioLiveDataSdk.getContext(),
                ValnevioLiveDataSdk.getExecutors(),
                new ApiAdapter().provideValnevioCommonApiService(),
                new DiskCache(ValnevioLiveDataSdk.getContext())
        );
    }

    private WeatherRepository(Context context,
                              AppExecutors appExecutors,
                              ValnevioLiveDataApiService valnevioApi,
                              DiskCache diskCache) {
        this.context = context;
        this.appExecutors = appExecutors;
        this.valnevioApi = valnevioApi;
        this.diskCache = diskCache;
    }

    public LiveData<Resource<WeatherResponse>> loadWeather(boolean forceRefresh) {
        return getSource(forceRefresh, null, null);
    }

    public LiveData<Resource<WeatherResponse>> loadWeather(boolean forceRefresh, Double latitude, Double longitude) {
        return getSource(forceRefresh, latitude, longitude);
    }


    /**
     * Coordinates are used only when both are non-null; if either is null the device location is
     * looked up instead.
     */
    public LiveData<Resource<WeatherResponse>> getSource(boolean forceRefresh, Double latitude, Double longitude) {
        return new NetworkBoundResource<WeatherResponse, WeatherResponse>(appExecutors) {

            @Override
            protected void saveCallResult(@NonNull WeatherResponse item) {
                diskCache.saveDataToCache(DISK_CACHE_TAG, item);
                memCachedInfo = null;
            }

            @Override
            protected boolean shouldFetch(@Nullable Resource<WeatherResponse> resource) {
                // A forced refresh skips the configured frequency entirely, including the -1
                // setting below.
                if (forceRefresh) {
                    return true;
                }

                // Worked example: Math.round on a float adds 0.5 and floors, so any frequency from
                // -1.5 up to but not including -0.5 becomes -1; -1.4 and -0.6 both disable
                // fetching, while -0.5 rounds to 0 and does not.
                float weatherCallFrequency;
                boolean isDataSavingMode = ValnevioLiveDataSdk.isDataSavingMode();
                boolean isOnMobile = ConnectionDetector.isConnectedToMobile(context);
                if (isDataSavingMode && isOnMobile) {
                    weatherCallFrequency = ValnevioConfigurationSdk.getFloatParameter("dsWeatherAPICallFrequency", Constants.PARAM_DS_WEATHER_API_CALL_FREQUENCY_DEFAULT);
                } else {
                    weatherCallFrequency = ValnevioConfigurationSdk.getFloatParameter("weatherAPICallFrequency", Constants.PARAM_WEATHER_API_CALL_FREQUENCY_DEFAULT);
                }

                // A frequency of -1 disables automatic fetching
                if (Math.round(weatherCallFrequency) == -1) {
                    return false;
                }

                // A cache 6 hours old against a frequency of 4 gives !(6 < 4), so a fetch runs; a
                // missing resource or timestamp always leads to a fetch.
                return resource == null || resource.timeStamp == null
                        || !(Utils.milliSecToHours(System.currentTimeMillis() - resource.timeStamp) < weatherCallFrequency);
            }

            @NonNull
            @Override
            protected LiveData<Resource<WeatherResponse>> loadFromDb() {
                Resource<WeatherResponse> weatherResponse = null;
                if (memCachedInfo == null) {
                    try {
                        // If the disk read throws, the error is logged and weatherResponse stays
                        // null, so a success with null data is still emitted below.
                        weatherResponse = diskCache.loadDataFromCache(DISK_CACHE_TAG, WeatherResponse.class);
                    } catch (Exception e) {
                        Logger.e(TAG, e);
                    }
                } else {
                    weatherResponse = memCachedInfo.getValue();
                }

                MutableLiveData<Resource<WeatherResponse>> data = new MutableLiveData<>();
                data.setValue(Resource.success(weatherResponse));

                // The new LiveData replaces the memory copy, so repeated reads serve the same
                // value without touching the disk until saveCallResult clears it.
                memCachedInfo = data;
                hasWeatherInfo = true;

                return memCachedInfo;
            }

            @NonNull
            @Override
            protected LiveData<ApiResponse<WeatherResponse>> createCall() {
                MediatorLiveData<ApiResponse<WeatherResponse>> liveData = new MediatorLiveData<>();
                if (latitude != null && longitude != null) {
                    completeWeatherRequest(liveData, latitude, longitude);
                } else {
                    // No coordinates given, wait for the device location first
                    LiveData<LocationResponse> locationProvider = LocationService.getInstance().getLocationProvider();
                    // After a null or failed location the observer stays attached and emits an
                    // error response each time, so a later successful location can still start the
                    // weather call; the source is removed only on success, which stops further
                    // location updates from starting a second request.
                    liveData.addSource(locationProvider, locationResponse -> {
                        if (locationResponse != null && locationResponse.isSuccessful()) {
                            liveData.removeSource(locationProvider);

                            LocationInfo2 locationInfo2 = locationResponse.getLocationInfo();
                            completeWeatherRequest(liveData, locationInfo2.getLatitude(), locationInfo2.getLongitude());
                        } else {
                            liveData.setValue(new ApiResponse<>(new Exception("Error Location")));
                        }
                    });
                }

                return liveData;
            }

            @Override
            protected boolean verifyNetworkResponse(WeatherResponse response) {
                return (response != null && "0".equals(response.getStatusCode()));
            }

            @Override
            protected String getApiResponseErrorDescription(WeatherResponse response) {
                return response != null ? response.getStatusDescription() : null;
            }
        }.asLiveData();
    }

    public boolean hasWeatherInfo() {
        return hasWeatherInfo;
    }

    private void completeWeatherRequest(MediatorLiveData<ApiResponse<WeatherResponse>> liveData, Double latitude, Double longitude) {
        LiveData<ApiResponse<WeatherResponse>> source = createWeatherCall(latitude, longitude);
        // Detaching on the first emission makes the weather call one-shot for this chain.
        liveData.addSource(source, apiResponse -> {
            liveData.removeSource(source);
            ApiResponse<WeatherResponse> response = source.getValue();
            // US locations get city and state filled in by reverse geocoding
            if (response != null && response.isSuccessful() && response.body != null && response.body.getLocationCountryCode() != null && response.body.getLocationCountryCode().equalsIgnoreCase("US")) {
                // The country-code check ignores case; failed, null or non-US responses skip the
                // lookup and are forwarded unchanged.
                retrieveState(liveData, latitude, longitude, response);
            } else {
                liveData.setValue(response);
            }
        });
    }

    /**
     * Reached only with a successful US response that has a body, so response.body can be written
     * to here.
     */
    private void retrieveState(MediatorLiveData<ApiResponse<WeatherResponse>> liveData, Double latitude, Double longitude, ApiResponse<WeatherResponse> response) {
        LiveData<ApiResponse<ResultModelReverseGeocoder>> stateData;
        stateData = LocationRepository.getInstance().getStateData(String.valueOf(latitude), String.valueOf(longitude));

        liveData.addSource(stateData, locationResponse -> {
            liveData.removeSource(stateData);
            // If the reverse lookup fails, the weather response is still emitted, just without its
            // city and state overwritten.
            if (locationResponse != null && locationResponse.isSuccessful()) {
                ResultModelReverseGeocoder locationModel = locationResponse.body;
                response.body.setCity(locationModel.getResults().getCity());
                response.body.setState(locationModel.getResults().getState());
            }
            liveData.setValue(response);
        });
    }

    private LiveData<ApiResponse<WeatherResponse>> createWeatherCall(double latitude, double longitude) {
        String lat = Double.toString(latitude);
        String lon = Double.toString(longitude);
        // The key comes from the remote parameter apiKey, falling back to the SDK default; the
        // remaining fixed arguments are passed as given.
        String apiKey = ValnevioConfigurationSdk.getParameter("apiKey", ValnevioLiveDataSdk.getDefaultApiKey());
        return valnevioApi.getWeather(apiKey, lat, lon, "5", Utils.getLocaleString(), "imperial", "true");
    }
}
