package com.valnevio.livedata.dao;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of horscope/v1; report holds one entry per sign and stays null when absent.
 */
public class HoroscopeResponse extends CommonResponse {

    @SerializedName("report")
    private List<HoroscopeDetails> report;

    /**
     * Can return null, so check before iterating.
     */
    public List<HoroscopeDetails> getReport() {
        return report;
    }
}
