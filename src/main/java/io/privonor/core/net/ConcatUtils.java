package io.privonor.core.net;

/**
 * Returns the concatenation of two strings.
 */
public abstract class ConcatUtils {

    /**
     * A null argument appears as the text "null", e.g. (null, "x") gives "nullx".
     */
    public static String concat(String prefix, String value) {
        return prefix + value;
    }
}
