/*
 * Wraps a numeric category id in a value object whose equality and hash come only from that int.
 */
package com.valnevio.livedata.dao;

import androidx.annotation.Nullable;

/**
 * A recommended-app category, identified by the numeric id used in AppOffer.getCategories().
 */
public final class AppCategory {

    private final int value;

    private AppCategory(int value) {
        this.value = value;
    }

    /**
     * Makes a new object on each call, so compare instances with equals rather than ==.
     */
    public static AppCategory fromValue(int value) {
        return new AppCategory(value);
    }

    public int getValue() {
        return value;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        return o instanceof AppCategory && ((AppCategory) o).value == value;
    }

    @Override
    public int hashCode() {
        return value;
    }
}
