/*
 * Keeps request parameters as a map from String keys to String values, converting each value with
 * toString when it is added. Every input path except the copy constructor goes through put, so the
 * same key and value rules apply to them. toMap hands out a copy, so callers can't change the
 * stored map.
 */
package io.privonor.core.net;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * @hide
 */
public final class RequestParams {

    private final HashMap params;

    /**
     * Copies the other instance's map directly; passing null throws NullPointerException.
     */
    public RequestParams(RequestParams params) {
        this.params = new HashMap();
        this.params.putAll(params.params);
    }

    public RequestParams(final Map urlParams) {
        params = new HashMap();

        if (urlParams != null) {
            for (final Map.Entry entry : (Set<Map.Entry>) urlParams.entrySet()) {
                put((String) entry.getKey(), entry.getValue());
            }
        }
    }

    public RequestParams() {
        params = new HashMap();
    }

    final Map toMap() {
        return new HashMap(params);
    }

    public final RequestParams put(final String key, final Object value) {
        if (!ObjectUtils.isEmpty(key)) {
            // Null or empty keys are skipped. A null value is stored as the text "null", and
            // put("id", 5) stores "5".
            params.put(key, value != null ? value.toString() : "null");
        }
        return this;
    }

    public final RequestParams putAll(RequestParams params) {
        if (params != null && params.params != null) {
            for (final Map.Entry entry : (Set<Map.Entry>) params.params.entrySet()) {
                put((String) entry.getKey(), entry.getValue());
            }
        }
        return this;
    }
}
