/*
 * Maps numeric email verification error codes to named constants. getError does a linear search
 * over all values.
 */
package com.syverex.SmoreApp.enums;

public enum EmailVerificationError {
    INVALID_EMAIL(9),
    DUPLICATE_EMAIL(15),
    ALREADY_VERIFIED_EMAIL(25),
    NO_ERROR(-1),
    UNKNOWN_ERROR(1000),
    EMPTY_EMAIL(1001);

    private final int code;

    EmailVerificationError(int code) {
        this.code = code;
    }

    public static EmailVerificationError getError(int error) {
        for (EmailVerificationError e: EmailVerificationError.values()) {
            if (e.getCode() == error) return e;
        }

        // A code with no matching constant yields null, not UNKNOWN_ERROR.
        return null;
    }

    public int getCode() {
        return code;
    }
}
