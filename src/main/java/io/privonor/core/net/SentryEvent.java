/*
 * Builds one error report in Sentry's event JSON shape from a LoggerConfig, a level, a message, an
 * optional throwable and the logger's recent breadcrumbs. The constructor fixes the id, timestamp,
 * release, server name and environment, and derives user and context data from the config. addTags
 * may then merge extra tags before toJson serializes everything, leaving out fields that are null
 * or empty.
 */
package io.privonor.core.net;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public final class SentryEvent implements JsonSerializable {

    private final SdkInfo sdkInfo;
    /**
     * Random for each event; toJson strips the dashes, leaving 32 hex characters.
     */
    private final UUID eventId;
    private final long timestamp;

    private BreadcrumbList breadcrumbs;
    private HashMap tags;
    private UserInfo user;
    private ExceptionInfo exception;
    private LogMessage message;
    private LogLevel level;
    private ContextInfo contexts;
    private String logger;
    private String release;
    private String serverName;
    private String environment;

    public SentryEvent(final LoggerConfig config, final LogLevel level, final Collection breadcrumbs, final LogMessage message, final Throwable throwable) {
        sdkInfo = new SdkInfo();
        eventId = UUID.randomUUID();
        // Whole seconds since the epoch, taken at construction.
        timestamp = System.currentTimeMillis() / 1000L;
        this.level = level;
        logger = config.getName();
        release = "2.1.1";
        tags = new HashMap();
        serverName = "https://prod.privonor.zone";
        environment = "production";
        if (breadcrumbs != null) {
            // The breadcrumbs are copied now, so events the logger records later don't appear in
            // this report.
            this.breadcrumbs = new BreadcrumbList(breadcrumbs);
        }

        // config must be non-null, because getName is already called on it above.
        user = new UserInfo(config);
        contexts = new ContextInfo(config);
        if (throwable != null) {
            exception = new ExceptionInfo(throwable);
        }

        this.message = message;
    }

    /**
     * A null map is ignored, and new entries overwrite existing tags with the same key.
     */
    public final SentryEvent addTags(final Map tags) {
        if (tags != null) {
            final HashMap allTags = this.tags;
            if (allTags != null) {
                allTags.putAll(tags);
            }
        }
        return this;
    }

    @Override
    public final JSONObject toJson() throws JSONException {
        // event_id, timestamp and platform are always written; the other keys appear only when
        // their value is set.
        final JSONObject event = new JSONObject()
                .put("event_id", eventId.toString().replace("-", ""))
                .put("timestamp", timestamp)
                .put("platform", "java");
        if (level != null) {
            event.put("level", level.toString());
        }
        if (!ObjectUtils.isEmpty(logger)) {
            event.put("logger", logger);
        }
        if (!ObjectUtils.isEmpty((String) null)) {
            event.put("transaction", null);
        }
        if (!ObjectUtils.isEmpty(serverName)) {
            event.put("server_name", serverName);
        }
        if (!ObjectUtils.isEmpty(release)) {
            event.put("release", release);
        }
        if (!ObjectUtils.isEmpty((String) null)) {
            event.put("dist", null);
        }
        if (tags != null && !tags.isEmpty()) {
            event.put("tags", ObjectUtils.toJsonObject(tags));
        }
        if (!ObjectUtils.isEmpty(environment)) {
            event.put("environment", environment);
        }
        if (!ObjectUtils.isEmpty((Map) null)) {
            event.put("modules", ObjectUtils.toJsonObject((Map) null));
        }
        if (!ObjectUtils.isEmpty((Map) null)) {
            event.put("extra", ObjectUtils.toJsonObject((Map) null));
        }

        if (sdkInfo != null) {
            event.put("sdk", sdkInfo.toJson());
        }
        if (exception != null) {
            event.put("exception", exception.toJson());
        }

        // An empty breadcrumb list is left out rather than sent as an empty values array.
        if (breadcrumbs != null && !breadcrumbs.isEmpty()) {
            event.put("breadcrumbs", breadcrumbs.toJson());
        }

        if (message != null) {
            event.put("message", message.toJson());
        }

        if (user != null) {
            event.put("user", user.toJson());
        }
        if (contexts != null) {
            event.put("contexts", contexts.toJson());
        }

        return event;
    }
}
