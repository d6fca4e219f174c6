/*
 * Holds one day of weather data mapped by Gson from JSON keys named in @SerializedName, together
 * with a local _pkId key that no JSON mapping sets. Every weather value is kept as a String,
 * including temperatures, humidity, wind and sunrise or sunset times, so any parsing or unit
 * handling is left to the caller. Objects come either from Gson through the no-argument
 * constructor or from one of the field-by-field constructors, and all fields can then be changed
 * through plain setters.
 */
package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

public class WeatherDetail {

    private Long _pkId;

    /**
     * Kept as the raw text from the JSON, with no date parsing, so its format is whatever the
     * server sends.
     */
    @SerializedName("dateTime")
    private String dateTime;

    /**
     * Temperatures are strings, not numbers; a missing key leaves the field null rather than zero.
     */
    @SerializedName("dayTemp")
    private String dayTemp;

    @SerializedName("humidity")
    private String humidity;

    @SerializedName("weatherCode")
    private String weatherCode;

    @SerializedName("weatherDescription")
    private String weatherDescription;

    @SerializedName("weatherDetailedDescription")
    private String weatherDetailedDescription;

    @SerializedName("windSpeed")
    private String windSpeed;

    @SerializedName("windDirection")
    private String windDirection;

    @SerializedName("windDirectionCardinal")
    private String windDirectionCardinal;

    @SerializedName("clouds")
    private String clouds;

    /**
     * Probability is text as sent, with no range check; rainPrecipitation below is treated the
     * same way.
     */
    @SerializedName("precipitationProbability")
    private String precipitationProbability;

    @SerializedName("minTemp")
    private String minTemp;

    @SerializedName("maxTemp")
    private String maxTemp;

    @SerializedName("nightTemp")
    private String nightTemp;

    @SerializedName("dayOfWeek")
    private String dayOfWeek;

    @SerializedName("sunrise")
    private String sunrise;

    @SerializedName("sunset")
    private String sunset;

    @SerializedName("rainPrecipitation")
    private String rainPrecipitation;

    /**
     * Leaves every field null; Gson can use this constructor before it writes each mapped field.
     */
    public WeatherDetail() {
    }

    /**
     * Builds a shell that carries only the key, with every weather field null until the setters
     * fill it.
     */
    public WeatherDetail(Long _pkId) {
        this._pkId = _pkId;
    }

    /**
     * Sets the key and all eighteen weather fields in the order of its parameters; as every one is
     * a String, swapping two arguments compiles without error, so callers must keep this order.
     */
    public WeatherDetail(Long _pkId, String dateTime, String dayTemp, String humidity, String weatherCode, String weatherDescription, String weatherDetailedDescription, String windSpeed, String windDirection, String windDirectionCardinal, String clouds, String precipitationProbability, String minTemp, String maxTemp, String nightTemp, String dayOfWeek, String sunrise, String sunset, String rainPrecipitation) {
        this._pkId = _pkId;
        this.dateTime = dateTime;
        this.dayTemp = dayTemp;
        this.humidity = humidity;
        this.weatherCode = weatherCode;
        this.weatherDescription = weatherDescription;
        this.weatherDetailedDescription = weatherDetailedDescription;
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
        this.windDirectionCardinal = windDirectionCardinal;
        this.clouds = clouds;
        this.precipitationProbability = precipitationProbability;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        this.nightTemp = nightTemp;
        this.dayOfWeek = dayOfWeek;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.rainPrecipitation = rainPrecipitation;
    }

    /**
     * May return null when the object came from Gson or from the constructor without a key.
     */
    public Long get_pkId() {
        return _pkId;
    }

    public void set_pkId(Long _pkId) {
        this._pkId = _pkId;
    }

    /**
     * Same field order as the constructor above but without the key, so _pkId stays null.
     */
    public WeatherDetail(String dateTime, String dayTemp, String humidity, String weatherCode, String weatherDescription, String weatherDetailedDescription, String windSpeed, String windDirection, String windDirectionCardinal, String clouds, String precipitationProbability, String minTemp, String maxTemp, String nightTemp, String dayofweek, String sunrise, String sunset, String rainPrecipitation) {
        this.dateTime = dateTime;
        this.dayTemp = dayTemp;
        this.humidity = humidity;
        this.weatherCode = weatherCode;
        this.weatherDescription = weatherDescription;
        this.weatherDetailedDescription = weatherDetailedDescription;
        this.windSpeed = windSpeed;
        this.windDirection = windDirection;
        this.windDirectionCardinal = windDirectionCardinal;
        this.clouds = clouds;
        this.precipitationProbability = precipitationProbability;
        this.minTemp = minTemp;
        this.maxTemp = maxTemp;
        this.nightTemp = nightTemp;
        // The lower-case parameter dayofweek fills the field dayOfWeek.
        this.dayOfWeek = dayofweek;
        this.sunrise = sunrise;
        this.sunset = sunset;
        this.rainPrecipitation = rainPrecipitation;
    }

    /**
     * Each getter returns the stored string unchanged, null when the JSON lacked that key.
     */
    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public String getDayTemp() {
        return dayTemp;
    }

    public void setDayTemp(String dayTemp) {
        this.dayTemp = dayTemp;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public String getWeatherDescription() {
        return weatherDescription;
    }

    public void setWeatherDescription(String weatherDescription) {
        this.weatherDescription = weatherDescription;
    }

    public String getWeatherDetailedDescription() {
        return weatherDetailedDescription;
    }

    public void setWeatherDetailedDescription(String weatherDetailedDescription) {
        this.weatherDetailedDescription = weatherDetailedDescription;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public String getWindDirectionCardinal() {
        return windDirectionCardinal;
    }

    public void setWindDirectionCardinal(String windDirectionCardinal) {
        this.windDirectionCardinal = windDirectionCardinal;
    }

    public String getClouds() {
        return clouds;
    }

    public void setClouds(String clouds) {
        this.clouds = clouds;
    }

    public String getPrecipitationProbability() {
        return precipitationProbability;
    }

    public void setPrecipitationProbability(String precipitationProbability) {
        this.precipitationProbability = precipitationProbability;
    }

    public String getMinTemp() {
        return minTemp;
    }

    public void setMinTemp(String minTemp) {
        this.minTemp = minTemp;
    }

    public String getMaxTemp() {
        return maxTemp;
    }

    public void setMaxTemp(String maxTemp) {
        this.maxTemp = maxTemp;
    }

    public String getNightTemp() {
        return nightTemp;
    }

    public void setNightTemp(String nightTemp) {
        this.nightTemp = nightTemp;
    }

    public String getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(String dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public String getSunrise() {
        return sunrise;
    }

    public void setSunrise(String sunrise) {
        this.sunrise = sunrise;
    }

    public String getSunset() {
        return sunset;
    }

    public void setSunset(String sunset) {
        this.sunset = sunset;
    }

    public String getRainPrecipitation() {
        return rainPrecipitation;
    }

    public void setRainPrecipitation(String rainPrecipitation) {
        this.rainPrecipitation = rainPrecipitation;
    }

    /**
     * Always returns the constant 0.
     */
    public int describeContents() {
        return 0;
    }

}
