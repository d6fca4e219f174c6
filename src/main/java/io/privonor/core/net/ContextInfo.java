/*
 * Builds the contexts JSON from Build constants, read on each toJson call, plus the logger name
 * taken from the config at construction.
 */
package io.privonor.core.net;

import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The contexts part of a Sentry event: the device, its Android version and the logger's app name.
 */
public final class ContextInfo implements JsonSerializable {

    private final String appName;

    public ContextInfo(final LoggerConfig config) {
        appName = config.getName();
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        final JSONObject contexts = new JSONObject()
                .put("os", new JSONObject()
                        .put("name", "Android")
                        .put("version", Build.VERSION.RELEASE))
                .put("device", new JSONObject()
                        .put("manufacturer", Build.MANUFACTURER)
                        .put("model", Build.MODEL));
        // When ObjectUtils.isEmpty reports the name as empty, the app key is left out entirely, so
        // contexts then holds only os and device.
        if (!ObjectUtils.isEmpty(appName)) {
            contexts.put("app", new JSONObject().put("app_name", appName));
        }
        return contexts;
    }
}
