package io.privonor.core.net;

import android.util.Log;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Emptiness checks and JSON conversion for the logger and network code.
 *
 * @hide
 */
public abstract class ObjectUtils {

    /**
     * null and "" count alike; a string of only spaces is not empty.
     */
    public static boolean isEmpty(final String value) {
        return value == null || value.isEmpty();
    }

    public static boolean isEmpty(final Map value) {
        return value == null || value.isEmpty();
    }

    /**
     * Keys become strings via toString; values are converted as by toJsonValue.
     */
    public static JSONObject toJsonObject(final Map map) throws JSONException {
        final JSONObject json = new JSONObject();
        // A null map gives an empty object instead of an error.
        if (map == null) {
            return json;
        }
        for (final Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            // A null key becomes the text "null". Keys that print alike overwrite each other, and
            // the entry iterated last wins.
            json.put(String.valueOf(entry.getKey()), toJsonValue(entry.getValue()));
        }
        return json;
    }

    public static JSONArray toJsonArray(final Collection values) throws JSONException {
        final JSONArray json = new JSONArray();
        if (values == null) {
            return json;
        }
        for (final Object value : values) {
            json.put(toJsonValue(value));
        }
        return json;
    }

    /**
     * Hands the event to the log as one JSON line at error level; the SDK has no Sentry endpoint
     * configured, so nothing goes over the network. A failure to serialize is logged instead.
     */
    public static void sendEvent(final JsonSerializable event) {
        try {
            Log.e("Privonor", event.toJson().toString());
        } catch (final JSONException e) {
            Log.e("Privonor", "Unable to serialize the event", e);
        }
    }

    /**
     * JsonSerializable values use their own JSON, maps and collections are converted recursively,
     * null becomes JSON null and anything else goes through JSONObject.wrap.
     */
    private static Object toJsonValue(final Object value) throws JSONException {
        if (value == null) {
            // In an object, a plain null would remove the key; NULL keeps it as JSON null.
            return JSONObject.NULL;
        }
        if (value instanceof JsonSerializable) {
            // This is checked before Map and Collection, so a type that is both serializes through
            // its own toJson.
            return ((JsonSerializable) value).toJson();
        }
        if (value instanceof Map) {
            return toJsonObject((Map) value);
        }
        if (value instanceof Collection) {
            return toJsonArray((Collection) value);
        }
        // wrap handles arrays, strings, numbers and booleans. A value it cannot wrap comes back
        // null, which drops that key from an object.
        return JSONObject.wrap(value);
    }
}
