// Stand-in for the PrivoNor SDK's entry point (not served by the registry): only the members this app calls;
// init works, the offerwall is reported available to an initialised user but opening it fails.
package io.privonor.sdk;

/**
 * Thrown by SDK calls made before {@link Privonor#init} has finished.
 */
public class PrivonorNotInitializedException extends PrivonorException {

    public PrivonorNotInitializedException() {
        super("Privonor SDK is not initialized, call Privonor.init first");
    }
}
