/*
 * With no setters, these three strings are filled by Gson from the JSON keys named in the
 * annotations and only read back through the getters.
 */
package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one sign's horoscope for a date.
 */
public class HoroscopeDetails {

    @SerializedName("sign")
    private String sign;
    @SerializedName("date")
    private String date;
    @SerializedName("description")
    private String description;

    public String getSign() {
        return sign;
    }

    public String getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }
}
