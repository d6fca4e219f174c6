/*
 * Holds one hourly weather entry, a time, an Integer temperature and a weather code, read by Gson,
 * plus a local _pkId key that carries no JSON mapping.
 */
package com.valnevio.livedata.dao;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WeatherHourlyDetail {
    private Long _pkId;

    @Expose
    @SerializedName("dateTime")
    private String dateTime;

    /**
     * An Integer, unlike the string fields, so it is null rather than zero when absent.
     */
    @Expose
    @SerializedName("temp")
    private Integer temp;

    @Expose
    @SerializedName("weatherCode")
    private String weatherCode;


    public WeatherHourlyDetail() {
    }

    public WeatherHourlyDetail(Long _pkId, String dateTime, Integer temp, String weatherCode) {
        this._pkId = _pkId;
        this.dateTime = dateTime;
        this.temp = temp;
        this.weatherCode = weatherCode;
    }

    public Long get_pkId() {
        return _pkId;
    }

    public void set_pkId(Long _pkId) {
        this._pkId = _pkId;
    }

    public String getDateTime() {
        return dateTime;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public Integer getTemp() {
        return temp;
    }

    public void setTemp(Integer temp) {
        this.temp = temp;
    }

    public String getWeatherCode() {
        return weatherCode;
    }

    public void setWeatherCode(String weatherCode) {
        this.weatherCode = weatherCode;
    }

    public int describeContents() {
        return 0;
    }
}
