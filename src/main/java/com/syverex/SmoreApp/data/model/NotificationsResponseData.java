package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The "data" object of GET /identity/{uuid}/notification: the inbox messages, which the app keeps
 * as feed items (see Notifications.mergeWith).
 */
public class NotificationsResponseData implements Serializable {

    /**
     * Null when the response has no "notifications" field; unlike the gift card vendor list, the
     * getter does not turn it into an empty list.
     */
    @SerializedName("notifications")
    private List<Transaction> notifications = null;

    public List<Transaction> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<Transaction> notifications) {
        this.notifications = notifications;
    }
}
