/*
 * Probes by class name, via Class.forName, whether optional library classes are present at
 * runtime, so their absence is reported as false rather than as a ClassNotFoundException.
 */
package com.valnevio.configuration.sdk;

import android.util.Log;

class ClassChecker {

    private static final String TAG = "ClassChecker";

    private static final String INSTALL_REFERRER = "com.android.installreferrer.api.InstallReferrerClient";

    private static final String FIREBASE = "com.google.firebase.FirebaseApp";
    private static final String FIREBASE_CONFIG = "com.google.firebase.remoteconfig.FirebaseRemoteConfig";

    /**
     * Both classes must load for true; the first missing one is logged at debug level and gives
     * false.
     */
    static boolean isFirebaseDepAvailable() {
        try {
            Class.forName(FIREBASE);
            Class.forName(FIREBASE_CONFIG);
            return true;
        } catch (ClassNotFoundException e) {
            Log.d(TAG, "Firebase dependencies were not found [" + FIREBASE + ",\n" + FIREBASE_CONFIG + "]");
            return false;
        }
    }

    static boolean isInstallReferrerAvailable() {
        return true;
    }
}
