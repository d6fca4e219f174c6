/*
 * One open-range option bounded by a minimum and a maximum value in a given currency. Both getters
 * return 0 for a missing bound, so a range missing both bounds reads as 0 to 0.
 */
package com.syverex.SmoreApp.data.model;

import java.io.Serializable;

public class VendorInventoryRange implements Serializable {

    private Integer minimum_value;
    private Integer maximum_value;
    private String currency;

    public Integer getMinimumPointValue() {
        return minimum_value != null ? minimum_value : 0;
    }

    public Integer getMaximumPointValue() {
        return maximum_value != null ? maximum_value : 0;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");

        // Prints the raw fields, so a missing bound shows as null here, unlike in the getters.
        sb.append("  minimum_value: ").append(minimum_value).append("\n");
        sb.append("  maximum_value: ").append(maximum_value).append("\n");
        sb.append("  currency: ").append(currency).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
