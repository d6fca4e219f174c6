/*
 * Holds one shared location service that chooses where live location responses come from and
 * caches the last known location for country lookups. A Google Play provider can be registered at
 * any time. Until one is registered and reports itself available, callers get the IP-based
 * repository's live data instead. The cached location is read and written under the instance lock,
 * but the provider reference is not.
 */
package com.valnevio.livedata.services;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.repository.IpLocationRepository;
import com.valnevio.livedata.repository.LocationResponse;
import com.valnevio.livedata.tools.Logger;

/**
 * Singleton service which provide location information.
 * At first, try to use the GooglePlay service if available.
 */
public class LocationService {
    private static final String TAG = "LocationService";
    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static LocationService locationService = new LocationService();

    private LocationInfo2 lastLocationInfo;
    private LocationProvider googleServiceLocationRepository;

    public static LocationService getInstance() {
        return locationService;
    }

    public void setGooglePlayLocationProvider(LocationProvider googleServiceLocationRepository) {
        this.googleServiceLocationRepository = googleServiceLocationRepository;
    }

    public synchronized String getCountryCode() {
        return (lastLocationInfo == null) ? null : lastLocationInfo.getCountryCode();
    }

    public synchronized void setLastLocationInfo(LocationInfo2 lastLocationInfo) {
        this.lastLocationInfo = lastLocationInfo;
    }

    public LiveData<LocationResponse> getLocationProvider() {
        if (googleServiceLocationRepository == null || !googleServiceLocationRepository.isAvailable()) {
            Logger.d(TAG, "Use IP Location service");
            return IpLocationRepository.getInstance().getIpLiveData();
        } else {
            Logger.d(TAG, "Use Google Location service");
            return googleServiceLocationRepository.getIpLiveData();
        }
    }
}
