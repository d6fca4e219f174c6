package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wrapper for a response whose payload sits under the "data" key; fields are filled by Gson, not
 * by a setter.
 */
public class GiftCardVendorResponse {
    @SerializedName("data")
    private GiftCardVendorResponseData mData;

    /**
     * @return {@link #mData}
     */
    public GiftCardVendorResponseData getData() {
        return mData;
    }

    /**
     * Converts the GiftCardVendorResponse object to String
     *
     * @return String GiftCardVendorResponse object string format
     */
    @Override
    public String toString() {
        return "class GiftCardVendorResponse {\n    data: " + mData + "\n}";
    }
}
