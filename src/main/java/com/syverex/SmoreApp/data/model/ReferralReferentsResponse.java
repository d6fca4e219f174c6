package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps the referral code, share url and referent list found under "data".
 */
public class ReferralReferentsResponse {
    @SerializedName("data")
    private ReferralReferentsResponseData mData = null;

    /**
     * @return {@link ReferralReferentsResponseData} to store data from response
     */
    public ReferralReferentsResponseData getData() {
        return mData;
    }

    /**
     * @param data value to set to {@link #mData}
     */
    public void setData(ReferralReferentsResponseData data) {
        this.mData = data;
    }


    /**
     * Converts ReferralReferents response data to String format
     */
    @Override
    public String toString() {
        return "class ReferralReferentsResponse {\n" +
                "  data: " + mData + "\n" +
                "}\n";
    }
}
