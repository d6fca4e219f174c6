// Stand-in for the Fyber Offer Wall SDK (not served by the registry): only the members this app calls; starting works,
// the offer wall never has offers to show.
package com.fyber.utils;

public class StringUtils {
    public static boolean nullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }
}
