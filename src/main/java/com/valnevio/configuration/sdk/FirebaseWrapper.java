/*
 * Wraps the Firebase Remote Config singleton behind a single static instance. `initialize` must
 * run before the getters, which dereference the config object directly. `fetch` silently does
 * nothing when the wrapper is uninitialized. Otherwise it fetches and activates values, logs each
 * key, and calls the optional listener whether the task succeeded or failed.
 * `isFirebaseInitialized` checks the Firebase app itself, while `isInitialized` checks only this
 * wrapper.
 */
package com.valnevio.configuration.sdk;

import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Set;

class FirebaseWrapper {
    private static final String TAG = FirebaseWrapper.class.getSimpleName();

    static final FirebaseWrapper instance = new FirebaseWrapper();

    static FirebaseWrapper getInstance() {
        return instance;
    }

    private FirebaseRemoteConfig remoteConfig;

    void initialize() {
        remoteConfig = FirebaseRemoteConfig.getInstance();
    }


    boolean isFirebaseInitialized() {

        try {
            // `FirebaseApp.getInstance` throws when no default app exists, which is caught and
            // turned into false.
            return (FirebaseApp.getInstance() != null);
        } catch (Exception ex) {
            // No firebase instance available
        }

        return false;
    }

    void fetch(int fetchInterval, IFirebaseRemoteCompletion listener) {

        if(!isInitialized()) {
            return;
        }

        // The listener runs when the task completes, on success and failure alike.
        remoteConfig.fetchAndActivate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
            @Override
            public void onComplete(@NonNull Task<Boolean> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "remote configuration succeeded");
                    Set<String> paramNames = remoteConfig.getKeysByPrefix(null);
                    for (String param : paramNames) {
                        Log.d(TAG + "Remote", "[" + param + "|" + remoteConfig.getString(param) + "]");
                    }

                } else {
                    Log.d(TAG, "remote configuration failed");
                }

                if (listener != null) {
                    listener.onCompleted();
                }
            }
        });
    }

    String getString(String key){
        return remoteConfig.getString(key);
    }

    boolean getBoolean(String key){
        return remoteConfig.getBoolean(key);
    }

    double getDouble(String key){
        return remoteConfig.getDouble(key);
    }

    long getLong(String key){
        return remoteConfig.getLong(key);
    }

    /**
     * An empty string counts as unavailable, and any exception, such as calling before
     * `initialize`, also yields false.
     */
    boolean isValueAvailable(String key) {
        try {
            return !(remoteConfig.getValue(key).asString().isEmpty());
        } catch (Exception ex){
        }
        return false;
    }

    boolean isInitialized() {
        return (remoteConfig != null);
    }
}
