package io.privonor.core.net;

/**
 * A breadcrumb at DEBUG level, typed debug.
 */
public final class DebugEvent extends LogEvent {

    public DebugEvent(final String tag) {
        super(tag, LogLevel.DEBUG);
    }

    @Override
    final String getType() {
        // Sent as the breadcrumb type, separate from the DEBUG level.
        return "debug";
    }
}
