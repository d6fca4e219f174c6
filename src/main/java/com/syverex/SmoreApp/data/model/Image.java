/*
 * Gson model holding only a nullable URL, Serializable so it can live inside the identity.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * An identity's profile image ("image"): where it can be loaded from.
 */
public class Image implements Serializable {

    @SerializedName("url")
    private String url = null;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two images are equal when their URLs match, including when both are null.
        return Objects.equals(url, ((Image) o).url);
    }

    @Override
    public int hashCode() {
        // Uses the same single field as equals, so equal images hash alike.
        return Objects.hashCode(url);
    }
}
