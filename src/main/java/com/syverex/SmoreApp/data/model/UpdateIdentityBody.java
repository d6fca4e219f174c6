/*
 * Mutable request body: a caller creates it empty, sets only the identity fields to change, and
 * hands it to the PATCH; each field maps to the snake_case JSON name in its annotation.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * JSON body of the identity PATCH (updateIdentity). Only the fields a caller sets are sent: Gson
 * leaves null fields out of the request.
 */
public class UpdateIdentityBody {

    @SerializedName("uuid")
    private String uuid = null;

    @SerializedName("first_name")
    private String firstName = null;

    @SerializedName("last_name")
    private String lastName = null;

    @SerializedName("email")
    private String email = null;

    @SerializedName("phone")
    private String phone = null;

    /**
     * Boxed so that an unset gender stays null and is left out; a primitive int would always send
     * 0.
     */
    @SerializedName("gender")
    private Integer gender = null;

    /**
     * The Java name keeps the JSON spelling, so its accessors read getReferral_url and
     * setReferral_url.
     */
    @SerializedName("referral_url")
    private String referral_url = null;

    public UpdateIdentityBody() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public Integer getGender() {
        return gender;
    }

    /**
     * Passing null takes gender back out of the body, e.g. after setGender(1) then
     * setGender(null), no "gender" is sent.
     */
    public void setGender(Integer gender) {
        this.gender = gender;
    }

    public String getReferral_url() {
        return referral_url;
    }

    public void setReferral_url(String referralUrl) {
        this.referral_url = referralUrl;
    }
}
