// Stand-in for com.google.firebase.remoteconfig.FirebaseRemoteConfigException (firebase-config, not served by
// the registry): getCode() with its nested Code enum, the member the project calls.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import com.google.firebase.FirebaseException;

public class FirebaseRemoteConfigException extends FirebaseException {
    public enum Code {
        UNKNOWN
    }

    private final Code code;

    public FirebaseRemoteConfigException(@NonNull String detailMessage, @NonNull Code code) {
        super(detailMessage);
        this.code = code;
    }

    @NonNull
    public Code getCode() {
        return code;
    }
}
