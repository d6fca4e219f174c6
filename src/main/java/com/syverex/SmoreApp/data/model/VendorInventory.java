/*
 * Describes what a vendor offers, as fixed-price options and as open ranges. From the fixed
 * options it derives the cheapest points cost and whether any option is on sale; range entries
 * take no part in either result.
 */
package com.syverex.SmoreApp.data.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class VendorInventory implements Serializable {

    /**
     * Sentinel that getMinimumPoints returns when there are no fixed options.
     */
    public static final Integer UNKNOWN_MINIMUM_POINTS = -1;

    @SerializedName("fixed")
    private List<VendorInventoryFixed> mFixed;

    @SerializedName("range")
    private List<VendorInventoryRange> mRange;

    public List<VendorInventoryFixed> getFixed() {
        return mFixed;
    }

    public void setFixed(List<VendorInventoryFixed> fixed) {
        mFixed = fixed;
    }

    public List<VendorInventoryRange> getRange() {
        return mRange;
    }

    /**
     * Scans every fixed option for the smallest points count, so options costing 500 and 250 give
     * 250. An option with null points counts as 0, and a null or empty fixed list gives -1.
     */
    public Integer getMinimumPoints() {

        boolean hasFixed = mFixed != null && !mFixed.isEmpty();

        Integer minimumPoints = UNKNOWN_MINIMUM_POINTS;

        if (hasFixed) {
            minimumPoints = mFixed.get(0).getPointsCount();

            for (int i = 0; i < mFixed.size(); i++) {
                int currentPointCount = mFixed.get(i).getPointsCount();
                if (currentPointCount < minimumPoints) {
                    minimumPoints = currentPointCount;
                }
            }
        }

        return minimumPoints;
    }

    /**
     * Returns true as soon as one fixed option reports a sale, and false when there are no fixed
     * options.
     */
    public boolean isOnSale() {
        if (mFixed == null || mFixed.isEmpty()){
            return false;
        }

        for (VendorInventoryFixed inventory : mFixed) {
            if (inventory.isOnSale()){
                return true;
            }

        }

        return false;
    }

    /**
     * Nested lists go through toIndentedString, so their own lines sit one level deeper inside
     * this block.
     */
    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");
        
        sb.append("    fixed: ").append(toIndentedString(mFixed)).append("\n");
        sb.append("    range: ").append(toIndentedString(mRange)).append("\n");
        sb.append("  }");
        return sb.toString();
    }

    /**
     * Convert the given object to string with each line indented by 4 spaces
     * (except the first line).
     */
    private String toIndentedString(Object o) {
        if (o == null) {
            return "null";
        }
        return o.toString().replace("\n", "\n    ");
    }
}
