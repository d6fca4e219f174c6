/*
 * Adds a location and two forecast lists to the shared status fields, all read by Gson. city and
 * state are the only fields with setters, so they are the only values that can change after
 * parsing. Each list stays null when its key is missing.
 */
package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of weather/v2: daily and hourly forecasts for one location. For US locations
 * WeatherRepository fills city and state from the reverse geocoder.
 */
public class WeatherResponse extends CommonResponse {

    @SerializedName("locationCountryCode")
    private String locationCountryCode;
    @SerializedName("city")
    private String city;
    @SerializedName("state")
    private String state;
    @SerializedName("weatherDetails")
    private List<WeatherDetail> weatherDetails;
    @SerializedName("weatherHourlyDetails")
    private List<WeatherHourlyDetail> weatherHourlyDetails;

    public String getLocationCountryCode() {
        return locationCountryCode;
    }

    public String getCity() {
        return city;
    }

    /**
     * Overwrites the value Gson parsed, so a later call replaces the server's city.
     */
    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<WeatherDetail> getWeatherDetails() {
        return weatherDetails;
    }

    public List<WeatherHourlyDetail> getWeatherHourlyDetails() {
        return weatherHourlyDetails;
    }
}
