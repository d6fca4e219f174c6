/*
 * Adds the name's hashCode to hash, then multiplies by version; overflow wraps.
 */
package com.minolin.tapsdk.models;

/**
 * Hash helper.
 */
public abstract class HashUtils {


    public static int combineHash(final String name, final int hash, final int version) {
        return (name.hashCode() + hash) * version;
    }

}
