package io.privonor.core.net;

/**
 * Appends two strings to a builder and returns the result.
 */
public abstract class StringBuilderUtils {

    /**
     * Appends to the given builder, so the returned string includes any text already in it.
     */
    public static String appendAll(StringBuilder builder, String prefix, String value) {
        builder.append(prefix);
        builder.append(value);
        return builder.toString();
    }
}
