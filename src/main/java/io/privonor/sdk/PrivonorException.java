package io.privonor.sdk;

/**
 * Failure reported by the Privonor SDK facade.
 */
public class PrivonorException extends Exception {

    public PrivonorException(final String message) {
        super(message);
    }
}
