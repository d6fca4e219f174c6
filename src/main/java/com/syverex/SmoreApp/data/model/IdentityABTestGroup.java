/*
 * Pairs an A/B test with the group an identity was placed in, read from the JSON keys "test" and
 * "ab_group". Equality and hashing use both fields, and toString prints the object as JSON through
 * CommonTools.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.syverex.SmoreApp.helpers.CommonTools;

import java.io.Serializable;
import java.util.Objects;

public class IdentityABTestGroup implements Serializable {
    @SerializedName("test")
    private ABTest mABTest;

    /**
     * Identity builds its A/B property string only from groups that are exactly one character
     * long, so longer values here are skipped there.
     */
    @SerializedName("ab_group")
    private String abGroup = null;

    /**
     * Parses one group from a JSON string. Malformed JSON returns null instead of throwing, so
     * callers must null-check the result.
     */
    public static IdentityABTestGroup fromJson(String json) {
        try {
            return new Gson().fromJson(json, IdentityABTestGroup.class);
        } catch (JsonSyntaxException jse) {
            return null;
        }
    }

    /**
     * @return the {@link #mABTest}
     */
    public ABTest getABTest() {
        return mABTest;
    }

    /**
     * @param mABTest to set to {@link #mABTest}
     */
    public void setABTest(ABTest mABTest) {
        this.mABTest = mABTest;
    }

    /**
     * @return {@link #abGroup}
     */
    public String getGroup() {
        return abGroup;
    }

    /**
     * @param abGroup to set to {@link #abGroup}
     */
    public void setGroup(String abGroup) {
        this.abGroup = abGroup;
    }


    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IdentityABTestGroup that = (IdentityABTestGroup) o;
        return Objects.equals(mABTest, that.mABTest) && Objects.equals(abGroup, that.abGroup);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mABTest, abGroup);
    }

    @Override
    public String toString() {
        return CommonTools.printAsJson(this);
    }
}
