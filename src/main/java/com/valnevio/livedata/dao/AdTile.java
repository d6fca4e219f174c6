package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one featured ad tile; TilesRepository rewrites both URLs to carry the advertising
 * id.
 */
public class AdTile {

    /**
     * The setters exist so the URLs can be rewritten in place after parsing.
     */
    @SerializedName("impressionURL")
    private String impressionURL;
    @SerializedName("clickURL")
    private String clickURL;

    public String getImpressionURL() {
        return impressionURL;
    }

    public void setImpressionURL(String impressionURL) {
        this.impressionURL = impressionURL;
    }

    public String getClickURL() {
        return clickURL;
    }

    public void setClickURL(String clickURL) {
        this.clickURL = clickURL;
    }
}
