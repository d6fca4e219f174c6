package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of appOffers/v1; apps stays null when the JSON has no apps key.
 */
public class AppOffersResponse extends CommonResponse {

    @SerializedName("apps")
    private List<AppOffer> apps;

    /**
     * Callers must handle null as well as an empty list.
     */
    public List<AppOffer> getApps() {
        return apps;
    }
}
