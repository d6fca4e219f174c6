package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The "data" object of the gift card vendor list response.
 */
public class GiftCardVendorResponseData {

    @SerializedName("giftcard_vendors")
    private List<GiftCardVendor> mGiftCardVendors;

    /**
     * Never null: a response without the list reads as empty.
     */
    public List<GiftCardVendor> getGiftCardVendors() {
        // A fresh empty list is returned on each call when the list is missing, so adding to it
        // leaves this object unchanged.
        return mGiftCardVendors != null ? mGiftCardVendors : new ArrayList<>();
    }

    @Override
    public String toString() {
        return "class GiftCardVendorResponseData {\n    giftcard_vendors: " + mGiftCardVendors + "\n}";
    }
}
