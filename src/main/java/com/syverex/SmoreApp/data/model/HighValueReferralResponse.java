/*
 * Holds a nested high-value referral payload. getHighValueReferralCode walks data, then hvr, and
 * returns null as soon as either level is missing.
 */
package com.syverex.SmoreApp.data.model;

import androidx.annotation.Nullable;

import java.io.Serializable;

public class HighValueReferralResponse implements Serializable {
    Data data;

    @Nullable
    public String getHighValueReferralCode() {
        if (data == null) return null;
        if (data.hvr == null) return null;
        return data.hvr.code;
    }

    public static class HighValueReferral implements Serializable {
        String code;
    }

    public static class Data implements Serializable {
        HighValueReferral hvr;
    }
}
