/*
 * Callback fired when a remote configuration fetch finishes, successful or not.
 */
package com.valnevio.configuration.sdk;

interface IFirebaseRemoteCompletion {
    void onCompleted();
}
