/*
 * Gson model of one AB test; the identity holds it, so it is Serializable. Equality and hash both
 * use the code and the active flag, so the same code with a different running state counts as a
 * different test.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

/**
 * An AB test as sent inside an identity's ab_groups entry ("test"): its short code and whether it
 * is running.
 */
public class ABTest implements Serializable {

    @SerializedName("code")
    private String code = null;

    /**
     * A primitive: when "is_active" is absent from the JSON, the field stays false.
     */
    @SerializedName("is_active")
    private boolean isActive;

    public String getCode() {
        return code;
    }

    public boolean isActive() {
        return isActive;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        ABTest that = (ABTest) o;
        return isActive == that.isActive && Objects.equals(code, that.code);
    }

    @Override
    public int hashCode() {
        return Objects.hash(code, isActive);
    }

    @Override
    public String toString() {
        return "class ABTest {\n    code: " + code + "\n    is_active: " + isActive + "\n}";
    }
}
