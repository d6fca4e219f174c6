/*
 * Covers error, info, debug, warn and fatal logging. withParams returns another implementation of
 * this interface, so params can be layered by chaining, and asLogger gives back the underlying
 * logger.
 */
package io.privonor.core.net;

/**
 * Logging entry points of {@link PrivonorLogger}, also offered with request params attached
 * through {@link #withParams}.
 */
public interface LoggerInterface {

    void error(String tag, String message);

    void error(String tag, String message, Throwable throwable);

    /**
     * Lets an error entry with a throwable be sent at a chosen LogLevel instead of ERROR.
     */
    void error(String tag, String message, Throwable throwable, LogLevel level);

    void info(String tag, String message);

    void info(String message);

    void debug(String tag, String message);

    void debugWithCause(String tag, String message, Throwable throwable);

    void fatal();

    void warn(String tag, String message);

    void warnThrowable(String tag, Throwable throwable);

    void warnWithCause(String tag, String message, Throwable throwable);

    LoggerInterface withParams(RequestParams requestParams);

    PrivonorLogger asLogger();
}
