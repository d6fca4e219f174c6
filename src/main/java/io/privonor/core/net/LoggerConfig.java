package io.privonor.core.net;

/**
 * Identifies the logger and the user that {@link PrivonorLogger} reports for.
 */
public final class LoggerConfig {

    private final String name;
    private final String userId;

    /**
     * Either value may be null. UserInfo leaves out the id when userId is null or empty.
     */
    public LoggerConfig(final String name, final String userId) {
        this.name = name;
        this.userId = userId;
    }

    public final String getName() {
        return name;
    }

    public final String getUserId() {
        return userId;
    }
}
