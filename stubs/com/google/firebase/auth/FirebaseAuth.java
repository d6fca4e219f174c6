// Stand-in for Firebase Auth (com.google.firebase:firebase-auth, not served by the registry): only the members this
// app calls; sign-in is not part of this build, so every sign-in task fails.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static FirebaseAuth instance;

    public static synchronized FirebaseAuth getInstance() {
        if (instance == null) {
            instance = new FirebaseAuth();
        }
        return instance;
    }

    public Task<AuthResult> signInWithCustomToken(String token) {
        return Tasks.forException(new UnsupportedOperationException("Firebase Auth is not available in this build"));
    }
}
