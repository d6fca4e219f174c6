/*
 * Holds the list read from the response's "data" key, which is null when that key is absent.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VerificationCodeSubmissionResponse {
    @SerializedName("data")
    private List<PhoneVerificationData> data = null;

    public List<PhoneVerificationData> getData() {
        return data;
    }

    public void setData(List<PhoneVerificationData> data) {
        this.data = data;
    }


    @Override
    public String toString() {
        return "class VerificationCodeSubmissionResponse {\n" +
                "  data: " + data + "\n" +
                "}\n";
    }

    /**
     * Declares no fields, so each parsed entry keeps none of its JSON content; only the number of
     * entries survives.
     */
    private class PhoneVerificationData {
    }
}
