/*
 * Holds one log breadcrumb: a tag kept as its category, a level, a creation time in seconds, an
 * optional message and a data map filled through chained setters. toJson turns it into a JSON
 * object with type, category, timestamp and data, and adds message and level only when they are
 * present.
 */
package io.privonor.core.net;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class LogEvent implements JsonSerializable {

    private final long timestamp;
    private final HashMap data;
    private final String category;
    private final LogLevel level;

    private String message;

    public LogEvent(final String tag, final LogLevel level) {
        // Whole seconds, fixed when the event is created rather than when it is serialized.
        timestamp = System.currentTimeMillis() / 1000L;
        data = new HashMap();
        category = tag;
        this.level = level;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        // data starts as JSON null and is replaced only when the map has entries, so the key is
        // present in every output.
        final JSONObject event = new JSONObject()
                .put("type", getType())
                .put("category", category)
                .put("timestamp", timestamp)
                .put("data", JSONObject.NULL);

        final String message = this.message;
        if (!ObjectUtils.isEmpty(message)) {
            event.put("message", message);
        }
        final HashMap data = this.data;
        if (!ObjectUtils.isEmpty(data)) {
            event.put("data", ObjectUtils.toJsonObject(data));
        }

        if (this.level != null) {
            event.put("level", this.level.toString());
        }

        return event;
    }

    /**
     * Package-private and not final, so subclasses in this package can supply a different type
     * string.
     */
    String getType() {
        return "default";
    }

    /**
     * A null map is ignored; entries are merged, and a repeated key keeps the newer value.
     */
    public final LogEvent putData(final Map data) {
        if (data != null) {
            this.data.putAll(data);
        }
        return this;
    }

    public final LogEvent setMessage(final String message) {
        this.message = message;
        return this;
    }
}
