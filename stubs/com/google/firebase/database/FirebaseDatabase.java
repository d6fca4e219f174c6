// Stand-in for com.google.firebase.database.FirebaseDatabase (Firebase Realtime Database,
// firebase-database, not served by the registry): one in-memory JSON tree per process, with no
// server and no persistence; it starts empty, and what is written through DatabaseReference can
// be read back and is announced to value listeners.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** The stored tree: null when empty, else a SortedMap of children (leaves are primitives). */
    private Object root = null;
    private final List<Registration> listeners = new ArrayList<>();
    private Handler mainHandler;

    private static final class Registration {
        final DatabaseReference ref;
        final ValueEventListener listener;

        Registration(DatabaseReference ref, ValueEventListener listener) {
            this.ref = ref;
            this.listener = listener;
        }
    }

    FirebaseDatabase() {
    }

    @NonNull
    public static synchronized FirebaseDatabase getInstance() {
        // No FirebaseApp is looked up here, so this never fails, unlike Firebase, which throws
        // when the default app has not been initialized.
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    @NonNull
    public DatabaseReference getReference() {
        return new DatabaseReference(this, Collections.<String>emptyList());
    }

    @NonNull
    public DatabaseReference getReference(@NonNull String path) {
        // The path is only split on slashes here, while Firebase throws for a path holding
        // characters such as '.', '#', '$', '[' or ']'.
        return getReference().child(path);
    }

    // ---- used by DatabaseReference ----

    Task<Void> write(List<String> path, Object node) {
        List<Runnable> calls;
        synchronized (this) {
            List<Object> before = valuesSeenByListeners();
            root = put(root, path, 0, node);
            calls = changedListenerCalls(before);
        }
        post(calls);
        return Tasks.forResult(null);
    }

    void readOnce(DatabaseReference ref, ValueEventListener listener) {
        DataSnapshot snapshot = snapshot(ref);
        post(Collections.<Runnable>singletonList(() -> listener.onDataChange(snapshot)));
    }

    void addListener(DatabaseReference ref, ValueEventListener listener) {
        DataSnapshot snapshot;
        synchronized (this) {
            listeners.add(new Registration(ref, listener));
            snapshot = snapshot(ref);
        }
        post(Collections.<Runnable>singletonList(() -> listener.onDataChange(snapshot)));
    }

    /**
     * Every registration of the listener is dropped, whatever its location, while Firebase's
     * removeEventListener only detaches it from the reference it is called on.
     */
    synchronized void removeListener(ValueEventListener listener) {
        for (int i = listeners.size() - 1; i >= 0; i--) {
            if (listeners.get(i).listener == listener) listeners.remove(i);
        }
    }

    synchronized DataSnapshot snapshot(DatabaseReference ref) {
        return new DataSnapshot(ref, Values.copy(Values.nodeAt(root, ref.path(), 0)));
    }

    // ---- internals ----

    private List<Object> valuesSeenByListeners() {
        List<Object> values = new ArrayList<>();
        for (Registration r : listeners) values.add(Values.nodeAt(root, r.ref.path(), 0));
        return values;
    }

    /** A call for each listener whose location now holds something else than before. */
    private List<Runnable> changedListenerCalls(List<Object> before) {
        List<Runnable> calls = new ArrayList<>();
        for (int i = 0; i < listeners.size(); i++) {
            Registration r = listeners.get(i);
            Object now = Values.nodeAt(root, r.ref.path(), 0);
            if (!Objects.equals(before.get(i), now)) {
                DataSnapshot snapshot = new DataSnapshot(r.ref, Values.copy(now));
                calls.add(() -> {
                    boolean stillRegistered;
                    synchronized (FirebaseDatabase.this) {
                        stillRegistered = listeners.contains(r);
                    }
                    if (stillRegistered) r.listener.onDataChange(snapshot);
                });
            }
        }
        return calls;
    }

    /**
     * {@code tree} with the node at {@code path[index..]} replaced by {@code node}; nodes left
     * without children disappear, as in Firebase.
     */
    @SuppressWarnings("unchecked")
    private static Object put(Object tree, List<String> path, int index, Object node) {
        if (index == path.size()) return node;
        SortedMap<String, Object> children = tree instanceof SortedMap
                ? new TreeMap<>((SortedMap<String, Object>) tree)
                : new TreeMap<>();
        String key = path.get(index);
        Object child = put(children.get(key), path, index + 1, node);
        if (child == null) children.remove(key);
        else children.put(key, child);
        return children.isEmpty() ? null : children;
    }

    private void post(List<Runnable> calls) {
        if (calls.isEmpty()) return;
        Handler handler;
        synchronized (this) {
            if (mainHandler == null) mainHandler = new Handler(Looper.getMainLooper());
            handler = mainHandler;
        }
        for (Runnable call : calls) handler.post(call);
    }
}
