package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * The "data" object of an access-token response (its uuid is the access token handed to
 * Smore.initializeAppUser); also the type of Identity's "ad_profile".
 */
public class AuthenticationResponseData implements Serializable {

    /**
     * Stays null when the response carries no uuid.
     */
    @SerializedName("uuid")
    private String uuid = null;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Equality uses only the uuid, null-safe; two objects without a uuid are equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        return Objects.equals(uuid, ((AuthenticationResponseData) o).uuid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uuid);
    }

    /**
     * The output includes the uuid, which is the access token itself.
     */
    @Override
    public String toString() {
        return "class AuthenticationResponseData {\n    uuid: " + uuid + "\n}";
    }
}
