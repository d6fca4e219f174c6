package io.privonor.core.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user part of a Sentry event, taken from the logger config.
 */
public final class UserInfo implements JsonSerializable {

    private final String id;

    public UserInfo(final LoggerConfig config) {
        id = config.getUserId();
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        final JSONObject user = new JSONObject();
        // An empty id counts as missing, which gives an empty user object.
        if (!ObjectUtils.isEmpty(id)) {
            user.put("id", id);
        }
        return user;
    }
}
