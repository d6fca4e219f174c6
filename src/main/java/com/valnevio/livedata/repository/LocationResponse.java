package com.valnevio.livedata.repository;

import com.valnevio.livedata.services.LocationInfo2;

/**
 * Immutable result of a location lookup: the location info, a success flag and an error message.
 */
public class LocationResponse {

    private LocationInfo2 locationInfo;
    private boolean isSuccessful;
    private String errorMessage;

    /**
     * Callers read getLocationInfo only when isSuccessful is true, so a failed response may carry
     * no location info.
     */
    public LocationResponse(LocationInfo2 locationInfo, boolean isSuccessful, String errorMessage) {
        this.locationInfo = locationInfo;
        this.isSuccessful = isSuccessful;
        this.errorMessage = errorMessage;
    }

    public LocationInfo2 getLocationInfo() {
        return locationInfo;
    }

    public boolean isSuccessful() {
        return isSuccessful;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
