// Stand-in for com.google.firebase.remoteconfig.ConfigUpdateListenerRegistration (firebase-config, not served
// by the registry): the handle returned by FirebaseRemoteConfig.addOnConfigUpdateListener.
package com.google.firebase.remoteconfig;

public interface ConfigUpdateListenerRegistration {
    void remove();
}
