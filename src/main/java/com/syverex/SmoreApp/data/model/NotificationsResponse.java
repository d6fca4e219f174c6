/*
 * Wraps the notifications payload found under the JSON key "data". The field starts as null, so
 * getData returns null when a response omits that key.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NotificationsResponse implements Serializable {

    @SerializedName("data")
    private NotificationsResponseData data = null;

    /**
     * @return {@link #data}
     */
    public NotificationsResponseData getData() {
        return data;
    }

    /**
     * @param data value of {@link #data}
     */
    public void setData(NotificationsResponseData data) {
        this.data = data;
    }
}
