package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * Wraps the identity returned under the response's "data" key.
 */
public class IdentityResponse {
    @SerializedName("data")
    public Identity data = null;

    /**
     * @return {@link #data}
     */
    public Identity getData() {
        return data;
    }

    /**
     * @param data value of {@link #data}
     */
    public void setData(Identity data) {
        this.data = data;
    }

    /**
     * Converts identity response object to string format
     *
     * @return String identity response object
     */
    @Override
    public String toString() {
        // A null identity prints as "data: null".
        return "class IdentityResponse {\n" +
                "  data: " + data + "\n" +
                "}\n";
    }
}
