package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

/**
 * Status fields shared by the livedata API responses; the repositories treat a statusCode of "0"
 * as success.
 */
public class CommonResponse {

    /**
     * Kept as a string, so success is checked against "0", not a number.
     */
    @SerializedName("statusCode")
    private String statusCode;
    @SerializedName("statusDescription")
    private String statusDescription;

    public String getStatusCode() {
        return statusCode;
    }

    public String getStatusDescription() {
        return statusDescription;
    }
}
