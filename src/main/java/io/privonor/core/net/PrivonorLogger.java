/*
 * Records logging calls as LogEvent breadcrumbs in a queue capped at ten. Error and fatal calls
 * also build a SentryEvent that carries those breadcrumbs and pass it to ObjectUtils.sendEvent.
 * The levelFilter string gates the logging calls: error, fatal and the tagless info methods only
 * need it to be non-empty, while the other methods need a level's toString text to appear in it.
 * Tags are normalized before they become an event's category, and all calls on one logger share
 * the queue.
 */
package io.privonor.core.net;

import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class PrivonorLogger implements LoggerInterface {

    /**
     * Newest events sit at the tail; each SentryEvent copies this queue into its BreadcrumbList
     * when it is built.
     */
    private final ConcurrentLinkedQueue recentEvents;
    private final LoggerConfig config;
    private final String tag;
    /**
     * Matched as a substring, so a filter that contains a level's text enables that level; a null
     * or empty filter turns off every logging method.
     */
    private final String levelFilter;

    public PrivonorLogger(final LoggerConfig config, final String levels) {
        this.recentEvents = new ConcurrentLinkedQueue();
        this.config = config;
        this.tag = "Privonor";
        this.levelFilter = levels;
    }

    private void addEvent(final LogEvent event) {
        // Once ten events are held, the oldest is removed before the new one is added, so the
        // eleventh call evicts the first.
        if (recentEvents.size() >= 10) {
            recentEvents.poll();
        }
        recentEvents.add(event);
    }

    /**
     * Trims, lowercases with the root locale and replaces each whitespace character with a dot: "
     * My Tag " becomes "my.tag".
     */
    private static String normalizeTag(final String tag) {
        return tag.trim()
                .toLowerCase(Locale.ROOT)
                .replaceAll("\\s", ".");
    }

    private boolean hasLevels() {
        return !ObjectUtils.isEmpty(levelFilter);
    }

    private boolean isLevelEnabled(final LogLevel level) {
        // For example, a filter that includes WARN's text but not DEBUG's lets warn calls record
        // and drops debug calls.
        return !ObjectUtils.isEmpty(levelFilter) && levelFilter.contains(level.toString());
    }

    @Override
    public final void error(final String tag, final String message) {
        // Goes through logWithParams, so it is gated only by hasLevels and not by the ERROR level.
        logWithParams(tag, message, null, LogLevel.ERROR, null);
    }

    @Override
    public final void error(final String tag, final String message, final Throwable throwable) {
        error(tag, message, throwable, LogLevel.ERROR);
    }

    @Override
    public final void info(final String tag, final String message) {
        if (!isLevelEnabled(LogLevel.INFO)) {
            return;
        }

        addEvent(new InfoEvent(normalizeTag(tag))
                .setMessage(message));
    }

    @Override
    public final void error(final String tag, final String message, final Throwable throwable, final LogLevel level) {
        logWithParams(tag, message, throwable, level, null);
    }

    /**
     * The breadcrumb is added before the SentryEvent is built, so the error is the newest
     * breadcrumb in its own report. The throwable text is appended only to the breadcrumb message;
     * the Sentry message keeps the plain text, and the throwable becomes its exception. params go
     * both into the breadcrumb data and into the Sentry tags.
     */
    final void logWithParams(final String tag, final String message, final Throwable throwable, final LogLevel level, final Map params) {
        if (!hasLevels()) {
            return;
        }
        final StringBuilder builder = new StringBuilder(message);
        if (throwable != null) {
            builder.append(" - ").append(throwable.toString());
        }

        addEvent(new ErrorEvent(normalizeTag(tag))
                .setMessage(builder.toString())
                .putData(params)
        );

        final SentryEvent sentryEvent = new SentryEvent(
                config,
                level,
                recentEvents,
                new LogMessage(message),
                throwable).addTags(params);
        ObjectUtils.sendEvent(sentryEvent);
    }

    @Override
    public final void debug(final String tag, final String message) {
        if (!isLevelEnabled(LogLevel.DEBUG)) {
            return;
        }

        // Messages starting with "JSONObject" are dropped, a rule every DEBUG-gated method here
        // repeats.
        if (message != null && message.startsWith("JSONObject")) {
            return;
        }

        addEvent(new DebugEvent(normalizeTag(tag))
                .setMessage(message));
    }

    @Override
    public final void debugWithCause(final String tag, final String message, final Throwable throwable) {
        if (!isLevelEnabled(LogLevel.DEBUG)) {
            return;
        }

        if (message != null && message.startsWith("JSONObject")) {
            return;
        }

        addEvent(new DebugEvent(normalizeTag(tag))
                .setMessage(message + " - " + throwable.toString()));
    }

    @Override
    public final void fatal() {
        fatalWithParams(null);
    }

    /**
     * Gated only by hasLevels. Records a FATAL breadcrumb with a fixed tag and message, then sends
     * a Sentry event with no exception.
     */
    final void fatalWithParams(final Map params) {
        if (!hasLevels()) {
            return;
        }

        final String tag = "Privonor";
        final String message = "Method DatabaseContentProvider.insert is not implemented";
        final LogLevel level = LogLevel.FATAL;
        addEvent(new LogEvent(normalizeTag(tag), level)
                .setMessage(message)
                .putData(params)
        );

        ObjectUtils.sendEvent(new SentryEvent(config, level, recentEvents, new LogMessage(message), null)
                .addTags(params));
    }

    /**
     * Returns a LoggerWrapper that holds this logger and the given params; this logger itself is
     * left unchanged.
     */
    @Override
    public final LoggerInterface withParams(RequestParams requestParams) {
        return new LoggerWrapper(this, requestParams);
    }

    @Override
    public final PrivonorLogger asLogger() {
        return this;
    }

    /**
     * Uses the logger's own tag, which normalizes to "privonor", and checks only that a filter is
     * set, not the INFO level.
     */
    final void infoParams(String message, Map params) {
        if (!hasLevels()) {
            return;
        }

        addEvent(new InfoEvent(normalizeTag(tag))
                .setMessage(message)
                .putData(params));
    }

    @Override
    public final void info(String message) {
        if (!hasLevels()) {
            return;
        }

        addEvent(new InfoEvent(normalizeTag(tag))
                .setMessage(message));
    }

    @Override
    public final void warn(final String tag, final String message) {
        if (!isLevelEnabled(LogLevel.WARN)) {
            return;
        }

        addEvent(new LogEvent(normalizeTag(tag), LogLevel.WARN)
                .setMessage(message));
    }

    public final void warnWithParams(final String tag, final String message, final Map params) {
        if (!isLevelEnabled(LogLevel.WARN)) {
            return;
        }

        addEvent(new LogEvent(normalizeTag(tag), LogLevel.WARN)
                .setMessage(message)
                .putData(params));
    }

    @Override
    public final void warnThrowable(final String tag, final Throwable throwable) {
        if (!isLevelEnabled(LogLevel.WARN)) {
            return;
        }

        addEvent(new LogEvent(normalizeTag(tag), LogLevel.WARN)
                .setMessage(throwable.toString()));

    }

    @Override
    public final void warnWithCause(final String tag, final String message, final Throwable throwable) {
        if (!isLevelEnabled(LogLevel.WARN)) {
            return;
        }

        addEvent(new LogEvent(normalizeTag(tag), LogLevel.WARN)
                .setMessage(message + " - " + throwable.toString()));
    }

    final void warnWithCauseParams(final String tag, final String message, final Throwable throwable, final Map params) {
        if (!isLevelEnabled(LogLevel.WARN)) {
            return;
        }

        addEvent(new LogEvent(normalizeTag(tag), LogLevel.WARN)
                .setMessage(message + " - " + throwable.toString())
                .putData(params));
    }

    final void warnThrowableParams(final String tag, final Throwable throwable, final Map params) {
        if (!isLevelEnabled(LogLevel.WARN)) {
            return;
        }

        addEvent(new LogEvent(normalizeTag(tag), LogLevel.WARN)
                .setMessage(throwable.toString())
                .putData(params));
    }

    public final LoggerConfig getConfig() {
        return config;
    }

    final void debugWithParams(String tag, String message, Map params) {
        if (!isLevelEnabled(LogLevel.DEBUG)) {
            return;
        }
        if (message != null && message.startsWith("JSONObject")) {
            return;
        }

        addEvent(new DebugEvent(normalizeTag(tag))
                .setMessage(message)
                .putData(params));

    }

    /**
     * Checked against DEBUG, filtered like the debug methods and stored as a DebugEvent.
     */
    final void errorWithCauseParams(String tag, String message, Throwable throwable, Map params) {
        if (!isLevelEnabled(LogLevel.DEBUG)) {
            return;
        }

        if (message != null && message.startsWith("JSONObject")) {
            return;
        }

        addEvent(new DebugEvent(normalizeTag(tag))
                .setMessage(message + " - " + throwable.toString())
                .putData(params));

    }

    final void infoWithParams(String tag, String message, Map params) {
        if (!isLevelEnabled(LogLevel.INFO)) {
            return;
        }

        addEvent(new InfoEvent(normalizeTag(tag))
                .setMessage(message)
                .putData(params));
    }
}
