package io.privonor.core.net;

/**
 * Receives the outcome of {@link HttpClient#executeAsync}.
 *
 * @hide
 */
public interface ResponseCallback {

    void onSuccess(HttpResponse response);

    /**
     * The parameter is an Exception, so it is not necessarily an HttpException.
     */
    void onError(Exception error);
}
