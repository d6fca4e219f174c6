package io.privonor.core.net;

/**
 * Levels of {@link PrivonorLogger}; toString gives the upper-case name the level filter matches.
 */
public enum LogLevel {
    /**
     * Declared from least to most severe, so ordinal order follows severity.
     */
    DEBUG,
    INFO,
    WARN,
    ERROR,
    FATAL
}
