/*
 * One trending search entry: a query string and its URL.
 */
package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

public class TrendingTerm {
    @SerializedName("query")
    public String query;

    @SerializedName("url")
    public String url;
}
