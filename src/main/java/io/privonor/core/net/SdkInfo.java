package io.privonor.core.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Names this SDK in a Sentry event; the version matches the event's release.
 */
public final class SdkInfo implements JsonSerializable {

    private final String name;
    private final String version;

    public SdkInfo() {
        name = "io.privonor.core";
        // Change this together with the release the event reports, which the class comment ties to
        // it.
        version = "2.1.1";
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject()
                .put("name", name)
                .put("version", version);
    }
}
