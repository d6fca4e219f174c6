/*
 * Gson mapping for a trending terms reply: a numeric status code, its description and the list of
 * terms.
 */
package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TrendingTermsResponse{
    @SerializedName("statusCode")
    public int statusCode;
    @SerializedName("statusDescription")
    public String statusDescription;

    @SerializedName("trendingTerms")
    public List<TrendingTerm> trendingTerms;
}
