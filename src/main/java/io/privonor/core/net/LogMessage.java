package io.privonor.core.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The message part of a Sentry event.
 */
public final class LogMessage implements JsonSerializable {

    private final String message;

    public LogMessage(final String message) {
        this.message = message;
    }

    /**
     * An empty string is still written; only null drops the formatted key.
     */
    @Override
    public final JSONObject toJson() throws JSONException {
        // A null message leaves formatted out.
        return new JSONObject().put("formatted", message);
    }
}
