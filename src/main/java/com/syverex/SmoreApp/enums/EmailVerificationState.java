/*
 * Names the states an email verification flow can be in: prompt, entry, success and failure.
 */
package com.syverex.SmoreApp.enums;

public enum EmailVerificationState {
    VERIFY_EMAIL_PROMPT,
    VERIFY_EMAIL_ENTRY,
    VERIFY_EMAIL_SUCCESS,
    VERIFY_EMAIL_FAILURE
}
