// Stand-in for the PrivoNor SDK's entry point (not served by the registry): only the members this app calls;
// init works, the offerwall is reported available to an initialised user but opening it fails.
package io.privonor.sdk;

/**
 * Receives the outcome of {@link Privonor#init} on the main thread.
 */
public interface PrivonorInitialisationListener {

    void onInitialisationFinished();

    void onInitialisationError(Exception privonorInitialisationException);
}
