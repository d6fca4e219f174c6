package io.privonor.core.net;

/**
 * A breadcrumb at INFO level, typed info.
 */
public final class InfoEvent extends LogEvent {

    /**
     * The level is fixed at INFO, so callers choose only the tag.
     */
    public InfoEvent(final String tag) {
        super(tag, LogLevel.INFO);
    }

    @Override
    final String getType() {
        return "info";
    }
}
