package io.privonor.core.net;

/**
 * Appends a leading text fragment, a separator, and a trailing text
 * fragment to the provided builder.
 */
public abstract class StringJoinUtils {

    public static StringBuilder appendJoined(
            StringBuilder builder,
            String prefix,
            char separator,
            String suffix
    ) {
        builder.append(prefix);
        builder.append(separator);
        builder.append(suffix);
        return builder;
    }
}
