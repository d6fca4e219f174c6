/*
 * Gson mapping for a reverse geocoder reply whose single "result" object is read into a
 * LocationModelReverseGeocoder.
 */
package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

public class ResultModelReverseGeocoder {

    /**
     * Holds one object, not a list, even though the field is named results.
     */
    @SerializedName("result")
    private LocationModelReverseGeocoder results;

    public LocationModelReverseGeocoder getResults() {
        return results;
    }

    public void setResults(LocationModelReverseGeocoder results) {
        this.results = results;
    }
}
