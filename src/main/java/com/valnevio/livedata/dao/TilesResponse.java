/*
 * Response wrapper that adds a Gson-mapped list of ad tiles under the key "adTiles" to
 * CommonResponse.
 */
package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TilesResponse extends CommonResponse {

    @SerializedName("adTiles")
    private List<AdTile> adTiles = null;

    public List<AdTile> getAdTiles() {
        return adTiles;
    }

}
