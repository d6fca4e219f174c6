package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Response to phone verification; only the uuid under "data" is mapped.
 */
public class PhoneVerificationResponse {
    @SerializedName("data")
    private PhoneVerificationData data = null;


    /**
     * @return {@link #data}
     */
    public PhoneVerificationData getData() {
        return data;
    }

    /**
     * @param data value to be set to {@link #data}
     */
    public void setData(PhoneVerificationData data) {
        this.data = data;
    }

    /**
     * Converts phone verification response object to String format
     *
     * @return {@link PhoneVerificationResponse} object string format
     */
    @Override
    public String toString() {
        return "class PhoneVerificationResponse {\n" +
                "  data: " + data + "\n" +
                "}\n";
    }

    /**
     * Object to store phone verification response data
     */
    public class PhoneVerificationData {
        @SerializedName("uuid")
        private String uuid;

        /**
         * @return {@link #uuid}
         */
        public String getUuid() {
            return uuid;
        }
    }
}
