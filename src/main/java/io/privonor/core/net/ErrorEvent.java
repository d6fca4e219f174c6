package io.privonor.core.net;

/**
 * A breadcrumb at ERROR level, typed error.
 */
public final class ErrorEvent extends LogEvent {

    /**
     * The level is fixed at ERROR, so callers choose only the tag.
     */
    public ErrorEvent(final String tag) {
        super(tag, LogLevel.ERROR);
    }

    @Override
    final String getType() {
        return "error";
    }
}
