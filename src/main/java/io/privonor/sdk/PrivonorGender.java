package io.privonor.sdk;

/**
 * Gender sent with the user profile.
 */
public enum PrivonorGender {
    MALE,
    FEMALE,
    UNKNOWN
}
