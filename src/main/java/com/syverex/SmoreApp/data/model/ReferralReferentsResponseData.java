package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * The user's referral code and share url plus the people who used the code; the list is null when
 * absent.
 */
public class ReferralReferentsResponseData implements Serializable {
    @SerializedName("code")
    private String mCode;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("referents")
    private List<ReferralReferent> mReferents;

    /**
     * @return {@link #mCode}, referral code string
     */
    public String getCode() {
        return mCode;
    }

    /**
     * @return {@link #mUrl}
     */
    public String getUrl() {
        return mUrl;
    }

    /**
     * @return {@link #mReferents} list
     */
    public List<ReferralReferent> getReferents() {
        return mReferents;
    }

    /**
     * @param referents value to set to {@link #mReferents}
     */
    public void setReferents(List<ReferralReferent> referents) {
        this.mReferents = referents;
    }

    /**
     * Converts the referral referents response data to String format
     * @return String of all {@link ReferralReferentsResponseData} variables and their assigned values
     */
    @Override
    public String toString() {
        // The code and url are prefixed with "code:"/"url:"; nested lines in the list are indented
        // by four spaces.
        return "class ReferralReferentsResponseData {\n" +
                "    code: " + toIndentedString(mCode) + "\n" +
                "    url: " + toIndentedString(mUrl) + "\n" +
                "    referents: " + toIndentedString(mReferents) + "\n" +
                "}";
    }

    /**
     * Helper function to format an object with nested lines indented
     * @param o Object to be formatted
     * @return "null" or the objects string format
     */
    private String toIndentedString(Object o) {
        // A missing field prints as "null" rather than throwing.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
