// Part of the stand-in for Firebase Realtime Database (firebase-database, not served by the
// registry): turns written objects into stored nodes and stored nodes back into the objects
// DataSnapshot returns. Not a Firebase class.
package com.google.firebase.database;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

final class Values {
    private static final Gson GSON = new Gson();

    private Values() {
    }

    /** The non-empty parts of a slash-separated path. */
    static List<String> split(String path) {
        List<String> parts = new ArrayList<>();
        for (String p : path.split("/")) {
            if (!p.isEmpty()) parts.add(p);
        }
        return parts;
    }

    /** The node at {@code path[index..]} below {@code node}, or null. */
    static Object nodeAt(Object node, List<String> path, int index) {
        for (int i = index; i < path.size(); i++) {
            if (!(node instanceof SortedMap)) return null;
            node = ((SortedMap<?, ?>) node).get(path.get(i));
        }
        return node;
    }

    /**
     * A stored node for a written value: leaves are String, Boolean, Long or Double; Maps, Lists
     * and beans become SortedMaps of their children (list items keyed "0", "1", ...); empty
     * containers become null, i.e. nothing stored.
     */
    static Object toNode(Object value) {
        if (value == null) return null;
        if (value instanceof String || value instanceof Boolean) return value;
        if (value instanceof Character) return value.toString();
        if (value instanceof Number) return number((Number) value);
        if (value instanceof Enum) return ((Enum<?>) value).name();
        if (value instanceof Map) {
            SortedMap<String, Object> children = new TreeMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                Object child = toNode(e.getValue());
                if (child != null) children.put(String.valueOf(e.getKey()), child);
            }
            return children.isEmpty() ? null : children;
        }
        if (value instanceof List) {
            SortedMap<String, Object> children = new TreeMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                Object child = toNode(list.get(i));
                if (child != null) children.put(String.valueOf(i), child);
            }
            return children.isEmpty() ? null : children;
        }
        // Beans go through Gson, which stores every non-transient field, private ones too;
        // Firebase stores only public fields and getters.
        return fromJson(GSON.toJsonTree(value));
    }

    private static Object fromJson(JsonElement json) {
        if (json == null || json.isJsonNull()) return null;
        if (json.isJsonPrimitive()) {
            JsonPrimitive p = json.getAsJsonPrimitive();
            if (p.isBoolean()) return p.getAsBoolean();
            if (p.isNumber()) return number(p.getAsNumber());
            return p.getAsString();
        }
        SortedMap<String, Object> children = new TreeMap<>();
        if (json.isJsonArray()) {
            JsonArray array = json.getAsJsonArray();
            for (int i = 0; i < array.size(); i++) {
                Object child = fromJson(array.get(i));
                if (child != null) children.put(String.valueOf(i), child);
            }
        } else {
            for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                Object child = fromJson(e.getValue());
                if (child != null) children.put(e.getKey(), child);
            }
        }
        return children.isEmpty() ? null : children;
    }

    /** Whole numbers are stored as Long, others as Double. */
    private static Object number(Number n) {
        if (n instanceof Long || n instanceof Integer || n instanceof Short || n instanceof Byte) {
            return n.longValue();
        }
        double d = n.doubleValue();
        if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.2e18) {
            try {
                return new BigDecimal(n.toString()).longValueExact();
            } catch (ArithmeticException | NumberFormatException e) {
                return (long) d;
            }
        }
        return d;
    }

    /** A deep copy of a stored node, so snapshots do not change with later writes. */
    @SuppressWarnings("unchecked")
    static Object copy(Object node) {
        if (!(node instanceof SortedMap)) return node;
        SortedMap<String, Object> copy = new TreeMap<>();
        for (Map.Entry<String, Object> e : ((SortedMap<String, Object>) node).entrySet()) {
            copy.put(e.getKey(), copy(e.getValue()));
        }
        return copy;
    }

    /** A node as Firebase returns it: Map, or List when the keys are exactly 0..n-1. */
    static Object toPlain(Object node) {
        if (!(node instanceof SortedMap)) return node;
        Map<?, ?> children = (Map<?, ?>) node;
        boolean isList = true;
        // Only keys exactly 0..n-1 make a list; Firebase also makes one, with null gaps, when over
        // half of 0..max are present, e.g. keys 0, 1, 3.
        for (int i = 0; i < children.size() && isList; i++) {
            isList = children.containsKey(String.valueOf(i));
        }
        if (isList) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < children.size(); i++) list.add(toPlain(children.get(String.valueOf(i))));
            return list;
        }
        Map<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> e : children.entrySet()) map.put((String) e.getKey(), toPlain(e.getValue()));
        return map;
    }

    /** {@code plain} as a {@code type}: itself when it already is one, else mapped through JSON. */
    @SuppressWarnings("unchecked")
    static <T> T convert(Object plain, Class<T> type) {
        if (plain == null) return null;
        if (type.isInstance(plain)) return (T) plain;
        if (type == String.class) return (T) plain.toString();
        return GSON.fromJson(GSON.toJsonTree(plain), type);
    }
}
