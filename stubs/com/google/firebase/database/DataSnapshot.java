// Stand-in for com.google.firebase.database.DataSnapshot (Firebase Realtime Database,
// firebase-database, not served by the registry): an immutable copy of the data at one location
// of the in-memory database (FirebaseDatabase). Values read back as Firebase gives them: String,
// Boolean, Long, Double, Map<String, Object>, or List<Object> for children keyed 0..n-1.
package com.google.firebase.database;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    private final DatabaseReference ref;
    /** A detached copy of the stored node: a leaf, a SortedMap of children, or null. */
    @Nullable
    private final Object node;

    DataSnapshot(DatabaseReference ref, @Nullable Object node) {
        this.ref = ref;
        this.node = node;
    }

    /** The value here as plain Java objects, or null when nothing is stored here. */
    @Nullable
    public Object getValue() {
        return Values.toPlain(node);
    }

    /**
     * The value here as an object of {@code valueType} (a bean's fields are filled from the
     * children of the same names), or null when nothing is stored here.
     */
    @Nullable
    public <T> T getValue(@NonNull Class<T> valueType) {
        // Filled by Gson, not by Firebase's setter-based mapper.
        return Values.convert(Values.toPlain(node), valueType);
    }

    public boolean exists() {
        return node != null;
    }

    /** The last part of the location's path; null for the root. */
    @Nullable
    public String getKey() {
        return ref.getKey();
    }

    @NonNull
    public DataSnapshot child(@NonNull String path) {
        return new DataSnapshot(ref.child(path), Values.nodeAt(node, Values.split(path), 0));
    }

    /** The children in key order. */
    @NonNull
    public Iterable<DataSnapshot> getChildren() {
        // Keys sort as strings ("10" before "2"); Firebase orders integer keys numerically, first.
        List<DataSnapshot> children = new ArrayList<>();
        if (node instanceof Map) {
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
                children.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue()));
            }
        }
        return children;
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
