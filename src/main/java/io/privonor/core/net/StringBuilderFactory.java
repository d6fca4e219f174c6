package io.privonor.core.net;

/**
 * Creates a new string builder initialized with the provided text.
 */
public abstract class StringBuilderFactory {

    public static StringBuilder newBuilder(String value) {
        StringBuilder builder = new StringBuilder();
        builder.append(value);
        return builder;
    }
}
