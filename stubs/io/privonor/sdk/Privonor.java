// Stand-in for the PrivoNor SDK's entry point (not served by the registry): only the members this app calls;
// init works, the offerwall is reported available to an initialised user but opening it fails.
package io.privonor.sdk;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import io.privonor.core.net.AsyncExecutor;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the Privonor SDK. init must finish before events, profile or offerwall calls,
 * which otherwise throw {@link PrivonorNotInitializedException}. An offerwall is reported for a
 * user once initialised, but this stand-in carries no offerwall, so opening it fails.
 */
public final class Privonor {

    private static volatile boolean initialized;
    private static String appHash;
    private static Options options;
    private static String profileSource;
    private static PrivonorGender profileGender;
    private static Date profileBirthdate;
    private static int lastUserEvent;
    private static Map<String, String> lastUserEventParams;

    private Privonor() {
    }

    /**
     * Settings passed to init.
     */
    public static final class Options {
        private String userId;

        public Options setUserId(final String userId) {
            this.userId = userId;
            return this;
        }

        public String getUserId() {
            return userId;
        }
    }

    /**
     * Stores the app hash and options; the listener hears the outcome on the main executor. A blank
     * hash or a missing context fails init and leaves the SDK uninitialized.
     */
    public static void init(final Context context, final String appHash, final Options options, final PrivonorInitialisationListener listener) {
        if (context == null || TextUtils.isEmpty(appHash)) {
            final PrivonorException error = new PrivonorException("A context and an app hash are required");
            if (listener != null) {
                AsyncExecutor.getInstance().runOnMain(() -> listener.onInitialisationError(error));
            }
            return;
        }

        synchronized (Privonor.class) {
            Privonor.appHash = appHash;
            Privonor.options = options != null ? options : new Options();
            initialized = true;
        }
        if (listener != null) {
            AsyncExecutor.getInstance().runOnMain(listener::onInitialisationFinished);
        }
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Records a user event by its code, e.g. 14 for a teaser shown; params may be null.
     */
    public static synchronized void sendUserEvent(final Context context, final int event, final Map<String, String> params) throws PrivonorNotInitializedException {
        checkInitialized();
        lastUserEvent = event;
        lastUserEventParams = params != null ? new HashMap<>(params) : null;
    }

    /**
     * Stores the user's profile; source names where it came from.
     */
    public static synchronized void setProfile(final Context context, final String source, final PrivonorGender gender, final Date birthdate) throws PrivonorNotInitializedException {
        checkInitialized();
        profileSource = source;
        profileGender = gender;
        profileBirthdate = birthdate;
    }

    /**
     * True once init has stored an app hash and a user id.
     */
    public static synchronized boolean canShowOfferwall(final Context context) {
        return initialized && options.getUserId() != null;
    }

    public static Intent getOfferwallIntent(final Context context) throws PrivonorException {
        checkInitialized();
        throw new PrivonorException("No offerwall is available");
    }

    private static void checkInitialized() throws PrivonorNotInitializedException {
        if (!initialized) {
            throw new PrivonorNotInitializedException();
        }
    }
}
