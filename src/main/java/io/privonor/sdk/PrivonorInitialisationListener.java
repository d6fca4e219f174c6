package io.privonor.sdk;

/**
 * Receives the outcome of {@link Privonor#init} on the main thread.
 */
public interface PrivonorInitialisationListener {

    void onInitialisationFinished();

    void onInitialisationError(Exception privonorInitialisationException);
}
