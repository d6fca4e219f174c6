package com.valnevio.livedata.services;

/**
 * Where the device is, as found by a location provider; stored on disk with Gson by
 * IpLocationRepository. countryCode is the two-letter country code.
 */
public class LocationInfo2 {

    /**
     * Boxed, so an unknown coordinate is stored as null. Gson writes these fields under their Java
     * names, so renaming one breaks entries already on disk.
     */
    private Double latitude;
    private Double longitude;
    private String countryCode;
    private String city;
    private String ip;

    public LocationInfo2(Double latitude, Double longitude, String countryCode, String city, String ip) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.countryCode = countryCode;
        this.city = city;
        this.ip = ip;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCity() {
        return city;
    }

    public String getIp() {
        return ip;
    }
}
