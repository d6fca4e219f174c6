/*
 * One fixed-price option with its points cost, value and currency; the accessors turn a missing
 * points or value into 0.
 */
package com.syverex.SmoreApp.data.model;

import java.io.Serializable;

public class VendorInventoryFixed  implements Serializable {

    private Integer points;
    private Integer value;
    private String currency;

    public int getPointsCount() {
        return points != null ? points : 0;
    }

    public int getValueInCents() {
        return value != null ? value : 0;
    }

    public double getValueInUsd() {
        // Divides by 100.0, so a value of 2500 gives 25.0 and a null value gives 0.
        return value != null ? value / 100.0 : 0;
    }

    public boolean isOnSale() {
        // Compares the raw fields directly, so it is true when the points cost is below the value,
        // as with 2000 points for a value of 2500.
        return points < value;
    }

    @Override
    public String toString()  {
        StringBuilder sb = new StringBuilder();
        sb.append("{\n");

        sb.append("  value: ").append(value).append("\n");
        sb.append("  currency: ").append(currency).append("\n");
        sb.append("  points: ").append(points).append("\n");
        sb.append("}");
        return sb.toString();
    }
}
