package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The "data" object of GET /identity/{uuid}/login: the login name of the identity.
 */
public class UsernameResponseData implements Serializable {

    /**
     * Null when the response has no username.
     */
    @SerializedName("username")
    private String username = null;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
