// Stand-in for the PrivoNor SDK's entry point (not served by the registry): only the members this app calls;
// init works, the offerwall is reported available to an initialised user but opening it fails.
package io.privonor.sdk;

/**
 * Failure reported by the Privonor SDK facade.
 */
public class PrivonorException extends Exception {

    public PrivonorException(final String message) {
        super(message);
    }
}
