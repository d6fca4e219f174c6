// Stand-in for com.google.firebase.database.ValueEventListener (Firebase Realtime Database,
// firebase-database, not served by the registry): told the value at a location, once or on
// every change (see DatabaseReference).
package com.google.firebase.database;

import androidx.annotation.NonNull;

public interface ValueEventListener {
    void onDataChange(@NonNull DataSnapshot snapshot);

    void onCancelled(@NonNull DatabaseError error);
}
