package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the reverse geocoder "result": the city and state at a coordinate.
 */
public class LocationModelReverseGeocoder {

    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;

    /**
     * Either field is null when the result lacks it.
     */
    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }
}
