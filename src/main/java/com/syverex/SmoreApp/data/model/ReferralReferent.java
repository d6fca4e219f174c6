package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Object to create and use Referral Referents
 */
public class ReferralReferent implements Serializable {
    @SerializedName("identity")
    private Identity mIdentity;

    @SerializedName("status")
    private ReferralReferentStatus mStatus;

    /**
     * @return {@link #mIdentity} object
     */
    public Identity getIdentity() {
        return mIdentity;
    }

    /**
     * @param mIdentity value to be set to {@link #mIdentity}
     */
    public void setIdentity(Identity mIdentity) {
        this.mIdentity = mIdentity;
    }

    /**
     * @return referral referents {@link #mStatus} object
     */
    public ReferralReferentStatus getStatus() {
        return mStatus;
    }

    /**
     * @param mStatus to be set to {@link #mStatus}
     */
    public void setStatus(ReferralReferentStatus mStatus) {
        this.mStatus = mStatus;
    }


    /**
     * Converts the ReferralReferent object to String
     *
     * @return ReferralReferent string format
     */
    @Override
    public String toString() {
        // Nested objects are indented one level so that multi-line parts stay readable.
        return "class ReferralReferent {\n" +
                "  identity: " + toIndentedString(mIdentity) + "\n" +
                "  status: " + toIndentedString(mStatus) + "\n" +
                "}\n";
    }

    /**
     * Objects string format, with nested lines indented
     *
     * @param o object to be formatted
     * @return "null" or the objects string format
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        // Adds four spaces after every newline, so each nested level is pushed one step further
        // right.
        return o.toString().replace("\n", "\n    ");
    }
}
