/*
 * Holds the username payload read from the "data" key; data stays null when that key is absent.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UsernameResponse implements Serializable {

    @SerializedName("data")
    private UsernameResponseData data = null;


    public UsernameResponseData getData() {
        return data;
    }

    public void setData(UsernameResponseData data) {
        this.data = data;
    }

}
