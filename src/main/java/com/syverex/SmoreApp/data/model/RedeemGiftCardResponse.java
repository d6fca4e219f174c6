/*
 * Carries a gift card redemption result: an image URL plus optional high-value referral terms.
 */
package com.syverex.SmoreApp.data.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class RedeemGiftCardResponse implements Serializable {

    public Data data;

    @Nullable
    public HighValueReferral getHighValueReferral() {
        // Returns null when data is missing. hvr itself may also be null, so callers must check
        // before reading eligibility or bonuses.
        return (data == null) ? null : data.hvr;
    }

    public static class HighValueReferral implements Serializable {
        public boolean is_eligible;
        public int referrer_bonus;
        int referent_bonus;
    }

    public static class Data implements Serializable {
        public HighValueReferral hvr;
        public String imageUrl;
    }
}
