// Stand-in for com.google.firebase.remoteconfig.ConfigUpdate (firebase-config, not served by the registry):
// only getUpdatedKeys(), the member the project calls.
package com.google.firebase.remoteconfig;

import androidx.annotation.NonNull;

import java.util.Set;

public abstract class ConfigUpdate {
    @NonNull
    public abstract Set<String> getUpdatedKeys();
}
