/*
 * Copies a collection of breadcrumb items into its own list and serializes them as a JSON object
 * whose single key "values" holds an array; SentryEvent calls isEmpty to leave out an empty list.
 */
package io.privonor.core.net;

import java.util.ArrayList;
import java.util.Collection;

import org.json.JSONException;
import org.json.JSONObject;

public final class BreadcrumbList implements JsonSerializable {

    private final ArrayList values;

    /**
     * A null collection gives an empty list, and later changes to the caller's collection do not
     * reach this copy.
     */
    public BreadcrumbList(final Collection breadcrumbs) {
        values = new ArrayList();
        if (breadcrumbs != null) {
            values.addAll(breadcrumbs);
        }
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        return new JSONObject().put("values", ObjectUtils.toJsonArray(values));
    }

    public final boolean isEmpty() {
        return this.values.isEmpty();
    }
}
