/*
 * Holds a shared empty-string constant and a test for null or empty strings.
 */
package com.valnevio.configuration.sdk;

import androidx.annotation.Nullable;

public class StringUtils {
    public static String EMPTY = "";

    public static boolean isNullOrEmpty(@Nullable String str) {
        return str == null || str.isEmpty();
    }
}
