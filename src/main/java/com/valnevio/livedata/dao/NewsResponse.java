/*
 * Response wrapper that adds one Gson-mapped report object under the JSON key "report" to the
 * fields of CommonResponse.
 */
package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

public class NewsResponse extends CommonResponse {

    @SerializedName("report")
    private NewsReport report;

    public NewsReport getReport() {
        return report;
    }

    public int describeContents() {
        return 0;
    }

}
