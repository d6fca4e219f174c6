package io.privonor.core.net;

/**
 * An HTTP failure with its status code, or 700 to 702 for failures of the client itself. For an
 * error status, errorBody holds the server's error stream text.
 *
 * @hide
 */
public final class HttpException extends Exception {

    public final int code;
    public final String errorBody;

    /**
     * errorBody is null from every constructor except the one that takes it, so readers must allow
     * for null.
     */
    public HttpException(final String message, final int code) {
        super(message);
        this.code = code;
        this.errorBody = null;
    }

    public HttpException(final String message, final String errorBody, final int code) {
        super(message);
        this.code = code;
        this.errorBody = errorBody;
    }

    public HttpException(final String message, final Throwable cause, final int code) {
        super(message, cause);
        this.code = code;
        this.errorBody = null;
    }
}
