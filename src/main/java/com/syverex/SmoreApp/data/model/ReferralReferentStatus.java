package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Date;

/**
 * ReferentStatus Object for storing the bonus and the date registered on
 */
public class ReferralReferentStatus implements Serializable {
    @SerializedName("bonus")
    private Integer mBonus;

    @SerializedName("applied_dt")
    private Date mAppliedDt;

    /**
     * @return ReferentStatus {@link #mBonus}
     */
    public Integer getBonus() {
        return mBonus;
    }

    /**
     * Sets the referent's bonus
     *
     * @param mBonus to be set to {@link #mBonus}
     */
    public void setBonus(Integer mBonus) {
        this.mBonus = mBonus;
    }

    /**
     * @return {@link #mAppliedDt}
     */
    public Date getAppliedDt() {
        return mAppliedDt;
    }

    /**
     * Sets the date the referral code was applied
     *
     * @param mAppliedDt Sets Date to {@link #mAppliedDt}
     */
    public void setAppliedDt(Date mAppliedDt) {
        this.mAppliedDt = mAppliedDt;
    }

    /**
     * @return {@link ReferralReferentStatus} string value
     */
    @Override
    public String toString() {
        // The Integer and Date values hold no newlines, so this only swaps null for "null".
        return "class ReferralReferentStatus {\n" +
                "  bonus: " + toIndentedString(mBonus) + "\n" +
                "  appliedDt: " + toIndentedString(mAppliedDt) + "\n" +
                "}\n";
    }

    /**
     * Converts an object to String, with nested lines indented
     *
     * @param o object to be formatted
     * @return "null" or the objects string format
     */
    private String toIndentedString(Object o) {
        // Writes "null" as text so that a missing bonus or date still shows up in the output.
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
