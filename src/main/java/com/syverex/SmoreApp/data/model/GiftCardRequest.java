package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The gift card request attached to a cash-out transaction ("giftcard_request"); the feed shows
 * its vendor's logo.
 */
public class GiftCardRequest implements Serializable {

    /**
     * Null when the request carries no vendor; getVendor returns it as is.
     */
    @SerializedName("vendor")
    private GiftCardVendor mVendor;

    public GiftCardVendor getVendor() {
        return mVendor;
    }

    @Override
    public String toString() {
        return "class GiftCardRequest {\n    vendor: " + mVendor + "\n}";
    }
}
