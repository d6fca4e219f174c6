package io.privonor.sdk;

/**
 * Thrown by SDK calls made before {@link Privonor#init} has finished.
 */
public class PrivonorNotInitializedException extends PrivonorException {

    public PrivonorNotInitializedException() {
        super("Privonor SDK is not initialized, call Privonor.init first");
    }
}
