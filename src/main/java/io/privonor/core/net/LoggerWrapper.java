/*
 * Adapts LoggerInterface onto PrivonorLogger's params-taking methods: each call forwards its
 * arguments plus params.toMap(), so the params copied at construction go out with every entry.
 * withParams never changes this wrapper; it builds a new one over the same logger, so a base
 * wrapper can be shared and extended per request.
 */
package io.privonor.core.net;

/**
 * Logs through a {@link PrivonorLogger}, attaching the wrapped params to every entry.
 */
public final class LoggerWrapper implements LoggerInterface {

    private final PrivonorLogger logger;
    private final RequestParams params;

    public LoggerWrapper(final PrivonorLogger logger, final RequestParams params) {
        this.logger = logger;
        // Copied, so later changes to the caller's params don't reach this wrapper; null gives none.
        this.params = params != null ? new RequestParams(params) : new RequestParams();
    }

    @Override
    public final void error(final String tag, final String message) {
        // The two-argument form passes a null throwable and fixes the level at ERROR.
        logger.logWithParams(tag, message, null, LogLevel.ERROR, params.toMap());
    }

    @Override
    public final void error(final String tag, final String message, final Throwable throwable) {
        logger.logWithParams(tag, message, throwable, LogLevel.ERROR, params.toMap());
    }

    @Override
    public final void error(final String tag, final String message, final Throwable throwable, final LogLevel level) {
        logger.logWithParams(tag, message, throwable, level, params.toMap());
    }

    @Override
    public final void info(final String tag, final String message) {
        logger.infoWithParams(tag, message, params.toMap());
    }

    @Override
    public final void info(final String message) {
        logger.infoParams(message, params.toMap());
    }

    @Override
    public final void debug(final String tag, final String message) {
        logger.debugWithParams(tag, message, params.toMap());
    }

    @Override
    public final void debugWithCause(final String tag, final String message, final Throwable throwable) {
        logger.errorWithCauseParams(tag, message, throwable, params.toMap());
    }

    @Override
    public final void fatal() {
        // fatal takes no tag or message, so only the wrapped params go to the logger.
        logger.fatalWithParams(params.toMap());
    }

    @Override
    public final void warn(final String tag, final String message) {
        logger.warnWithParams(tag, message, params.toMap());
    }

    @Override
    public final void warnThrowable(final String tag, final Throwable throwable) {
        logger.warnThrowableParams(tag, throwable, params.toMap());
    }

    @Override
    public final void warnWithCause(final String tag, final String message, final Throwable throwable) {
        logger.warnWithCauseParams(tag, message, throwable, params.toMap());
    }

    /**
     * The new params are added to this wrapper's; a repeated key takes the new value.
     */
    @Override
    public final LoggerInterface withParams(final RequestParams requestParams) {
        // Copies this wrapper's params before putAll, so the current wrapper keeps its own set,
        // and the constructor copies once more. For example, {a=1} extended with {a=2, b=3} gives
        // {a=2, b=3}.
        return new LoggerWrapper(logger, new RequestParams(params).putAll(requestParams));
    }

    @Override
    public final PrivonorLogger asLogger() {
        // Returns the shared logger itself, so calls made on it carry none of this wrapper's
        // params.
        return logger;
    }
}
