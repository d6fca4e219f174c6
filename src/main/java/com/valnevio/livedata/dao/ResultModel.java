package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model of the Wunderground autocomplete reply ({"RESULTS":[...]}) for a place name.
 */
public class ResultModel {

    /**
     * The JSON key is upper case. The field can be renamed, but the annotation must stay
     * "RESULTS".
     */
    @SerializedName("RESULTS")
    private List<Result> results;

    public List<Result> getResults() {
        return results;
    }

    /**
     * One matching place; c is its country code, lat and lon are sent as strings.
     */
    public static class Result {
        @SerializedName("name")
        private String name;
        @SerializedName("c")
        private String countryCode;
        @SerializedName("lat")
        private String lat;
        @SerializedName("lon")
        private String lon;

        public String getName() {
            return name;
        }

        public String getCountryCode() {
            return countryCode;
        }

        /**
         * Both are strings, so parse before use. "40.71" becomes 40.71, and a malformed value
         * throws NumberFormatException.
         */
        public String getLat() {
            return lat;
        }

        public String getLon() {
            return lon;
        }
    }
}
