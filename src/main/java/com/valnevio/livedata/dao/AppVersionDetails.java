package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

/**
 * Response of appVersionCode/v1: the newest published version of the host app.
 */
public class AppVersionDetails {

    @SerializedName("versionCode")
    private Integer versionCode;
    @SerializedName("versionName")
    private String versionName;

    /**
     * Null when the JSON omits versionCode, and unboxing that null would throw.
     */
    public Integer getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}
