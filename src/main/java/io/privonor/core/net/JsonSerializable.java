/*
 * Each Sentry event part implements toJson to render itself as JSON.
 */
package io.privonor.core.net;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @hide
 */
public interface JsonSerializable {

    JSONObject toJson() throws JSONException;
}
