// Stand-in for com.google.firebase.database.DatabaseReference (Firebase Realtime Database,
// firebase-database, not served by the registry): a location in the in-memory database of
// FirebaseDatabase. Writes apply at once and complete their task at once; listeners are called on
// the main thread, like Firebase's, after the write.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final List<String> path;

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        this.database = database;
        this.path = Collections.unmodifiableList(new ArrayList<>(path));
    }

    List<String> path() {
        return path;
    }

    /** A location below this one; {@code path} may hold several parts ("a/b/c"). */
    @NonNull
    public DatabaseReference child(@NonNull String path) {
        List<String> childPath = new ArrayList<>(this.path);
        // Any key passes; Firebase throws on '.', '#', '$', '[' or ']'.
        childPath.addAll(Values.split(path));
        return new DatabaseReference(database, childPath);
    }

    /** The last part of the path; null for the root. */
    @Nullable
    public String getKey() {
        return path.isEmpty() ? null : path.get(path.size() - 1);
    }

    /**
     * Replaces the data here with {@code value}: null, String, Boolean, a Number, a Map or List of
     * those, or a bean (stored by its fields). Null removes the data.
     */
    @NonNull
    public Task<Void> setValue(@Nullable Object value) {
        return database.write(path, Values.toNode(value));
    }

    @NonNull
    public Task<Void> removeValue() {
        return database.write(path, null);
    }

    /** Calls {@code listener} once, with the data here as it is now. */
    public void addListenerForSingleValueEvent(@NonNull ValueEventListener listener) {
        database.readOnce(this, listener);
    }

    /** Calls {@code listener} with the data here now and again each time it changes. */
    @NonNull
    public ValueEventListener addValueEventListener(@NonNull ValueEventListener listener) {
        database.addListener(this, listener);
        return listener;
    }

    public void removeEventListener(@NonNull ValueEventListener listener) {
        // Removes it from every location, not only here as in Firebase.
        database.removeListener(listener);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof DatabaseReference)) return false;
        DatabaseReference that = (DatabaseReference) o;
        return database == that.database && path.equals(that.path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String part : path) sb.append('/').append(part);
        return sb.length() == 0 ? "/" : sb.toString();
    }
}
