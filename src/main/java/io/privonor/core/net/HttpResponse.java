package io.privonor.core.net;

/**
 * Outcome of an {@link HttpClient} call: the status code, the body of a successful request, and
 * the error otherwise. Codes 700 to 702 mark failures before any HTTP status was received.
 *
 * @hide
 */
public final class HttpResponse {

    public final int statusCode;
    public final String body;
    /**
     * Either body or error carries the outcome; check error first to tell which.
     */
    public final HttpException error;

    public HttpResponse(final int statusCode, final String body, final HttpException error) {
        this.statusCode = statusCode;
        this.body = body;
        this.error = error;
    }
}
