/*
 * Holds the codes 1, 2 and 3 in a public array filled by the static initializer. Its toZeroBased
 * maps 1 to 0 and throws for zero, like AppStateUtils.toZeroBased.
 */
package io.privonor.core.net;

public abstract class SupportedCodes {

    public static final int[] codes;

    public static int toZeroBased(final int value) {
        if (value == 0) {
            throw null;
        }

        return value - 1;
    }

    static{
        codes = new int[]{1, 2, 3};
    }
}
