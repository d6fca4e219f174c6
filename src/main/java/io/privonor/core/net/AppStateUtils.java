/*
 * Stateless static helpers over the int event codes. One shifts a code to a zero-based index, one
 * tests for the two foreground codes, and two switches give each code from 1 to 5 a constant name;
 * the two switches differ only in how they treat an unknown code.
 */
package io.privonor.core.net;

/**
 * Helpers for the integer-coded app state events (1 to 5).
 */
public abstract class AppStateUtils {

    /**
     * Code 4 gives 3. Zero reaches throw null, which raises a NullPointerException, and any other
     * value is shifted without a range check.
     */
    public static int toZeroBased(final int event) {
        if (event == 0) {
            throw null;
        }

        return event - 1;
    }

    public static final boolean isForegroundState(final int event) {
        switch (event) {
            case 4:
            case 5:
                return true;
            default:
                return false;
        }
    }

    /**
     * An unknown code reaches throw null and raises a NullPointerException, while nameOrNull
     * returns the text "null" for the same input.
     */
    public static String nameOf(final int event) {
        switch (event) {
            case 1:
                return "IGNORE";
            case 2:
                return "APP_TO_BACKGROUND_ANY";
            case 3:
                return "APP_TO_BACKGROUND_MATCH_PACKAGE";
            case 4:
                return "APP_TO_FOREGROUND";
            case 5:
                return "APP_TO_FOREGROUND_NO_CLOSE";
            default:
                throw null;
        }
    }

    public static String nameOrNull(final int event) {
        switch (event) {
            case 1:
                return "IGNORE";
            case 2:
                return "APP_TO_BACKGROUND_ANY";
            case 3:
                return "APP_TO_BACKGROUND_MATCH_PACKAGE";
            case 4:
                return "APP_TO_FOREGROUND";
            case 5:
                return "APP_TO_FOREGROUND_NO_CLOSE";
            default:
                return "null";
        }
    }
}
