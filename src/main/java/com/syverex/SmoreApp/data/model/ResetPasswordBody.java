package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of PATCH /identity/{uuid}/login (changePassword): the new password.
 */
public class ResetPasswordBody {

    /**
     * Serialised as {"password": ...}; the field is final, so each body carries exactly one
     * password.
     */
    @SerializedName("password")
    private final String password;

    public ResetPasswordBody(String password) {
        this.password = password;
    }

    public String getPassword() {
        return password;
    }
}
