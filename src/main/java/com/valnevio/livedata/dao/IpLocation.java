package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the ipgeocoder reply: the caller's public IP and where it is located. countryShort
 * is the two-letter country code.
 */
public class IpLocation {

    /**
     * The IP as the service saw it, a string.
     */
    @SerializedName("ip")
    private String ip;
    @SerializedName("countryShort")
    private String countryShort;
    @SerializedName("city")
    private String city;
    @SerializedName("latitude")
    private Double latitude;
    @SerializedName("longitude")
    private Double longitude;

    public String getIp() {
        return ip;
    }

    public String getCountryShort() {
        return countryShort;
    }

    public String getCity() {
        return city;
    }

    /**
     * Boxed, so a reply without coordinates gives null, and unboxing into double would throw a
     * NullPointerException.
     */
    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
