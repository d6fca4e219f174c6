/*
 * toJson turns one throwable into the Sentry values array. It first collects the cause chain into
 * a list, then writes one entry per throwable with its type, message, package and reversed stack
 * frames.
 */
package io.privonor.core.net;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The exception part of a Sentry event: the throwable and its causes, innermost cause first, each
 * with its stack frames oldest call first.
 */
public final class ExceptionInfo implements JsonSerializable {

    private final Throwable throwable;

    public ExceptionInfo(final Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        // Walks the cause chain, stopping at a cause already seen so cycles end.
        final List<Throwable> chain = new ArrayList<>();
        for (Throwable current = throwable; current != null && !chain.contains(current); current = current.getCause()) {
            // Inserting at index 0 reverses the chain: for A caused by B caused by C, the list
            // ends as [C, B, A].
            chain.add(0, current);
        }

        final JSONArray values = new JSONArray();
        for (final Throwable current : chain) {
            final Class<?> type = current.getClass();
            final JSONObject value = new JSONObject()
                    .put("type", type.getSimpleName())
                    .put("value", current.getMessage());
            // getPackage can return null for a class with no package information, and module is
            // then omitted.
            if (type.getPackage() != null) {
                value.put("module", type.getPackage().getName());
            }

            final StackTraceElement[] elements = current.getStackTrace();
            final JSONArray frames = new JSONArray();
            // getStackTrace lists the newest frame first, so walking from the end writes the
            // oldest call first; elements [inner, outer] become frames [outer, inner].
            for (int i = elements.length - 1; i >= 0; i--) {
                final StackTraceElement element = elements[i];
                frames.put(new JSONObject()
                        .put("module", element.getClassName())
                        .put("function", element.getMethodName())
                        .put("filename", element.getFileName())
                        .put("lineno", element.getLineNumber()));
            }
            value.put("stacktrace", new JSONObject().put("frames", frames));
            values.put(value);
        }
        return new JSONObject().put("values", values);
    }
}
