package io.privonor.core.net;

import java.util.HashMap;
import java.util.Map;

/**
 * One request for {@link HttpClient}. params are appended to the url as a query string and must
 * have String values; a null headers map counts as no headers.
 *
 * @hide
 */
public final class HttpRequest {

    final String url;
    final String method;
    final Map headers;
    final Map params;
    final String body;
    final boolean useCaches;

    public HttpRequest(final String url, final String method, final Map headers, final Map params, final String body, final boolean useCaches) {
        this.url = url;
        this.method = method;
        // headers is never null after this, so later code can iterate it without a check.
        this.headers = headers != null ? headers : new HashMap();
        // Unlike headers, params is kept as given and may be null.
        this.params = params;
        this.body = body;
        this.useCaches = useCaches;
    }
}
