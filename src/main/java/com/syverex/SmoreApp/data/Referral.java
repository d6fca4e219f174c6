package com.syverex.SmoreApp.data;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * A user's referral: the code friends enter and the short share URL built for it. Filled by Gson
 * from the identity's "referral" object ({code, url}); kept inside Identity, so Serializable.
 */
public class Referral implements Serializable {

    @SerializedName("code")
    private String code = null;

    @SerializedName("url")
    private String url = null;

    /**
     * Gson calls this no-arg constructor, so the field initialisers run for fields missing from
     * the JSON.
     */
    public Referral() {
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Value equality on code and url, both null-safe; hashCode uses the same two fields, so equal
     * referrals hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Referral referral = (Referral) o;
        return Objects.equals(code, referral.code) && Objects.equals(url, referral.url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, url);
    }

    @Override
    public String toString() {
        return "Referral{code=" + code + ", url=" + url + "}";
    }
}
