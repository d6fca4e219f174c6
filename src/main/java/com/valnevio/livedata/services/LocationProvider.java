package com.valnevio.livedata.services;

import androidx.lifecycle.LiveData;

import com.valnevio.livedata.api.Resource;
import com.valnevio.livedata.repository.LocationResponse;

/**
 * Interface which provide the location of user.
 */
public interface LocationProvider {
    /**
     * Kept for existing callers; getIpLiveData() is what LocationService uses to pick a provider.
     */
    @Deprecated
    LiveData<Resource<LocationInfo2>> getLocation();

    /**
     * Return live data which should contain {@link LocationResponse}
     */
    LiveData<LocationResponse> getIpLiveData();

    /**
     * Return true if location provider is available to use.
     */
    boolean isAvailable();
}
