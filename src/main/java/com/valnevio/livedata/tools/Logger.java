/*
 * Static logging facade shared by all callers. Level-gated messages go to an optional listener and
 * to android.util.Log, while errors also go to an optional CrashReporter. initialize sets the
 * on/off switch and the highest level shown; before it is called the switch is off, so only crash
 * reporting happens. The d/i/w/e helpers check the switch and the level before calling log. e
 * reports to the crash reporter even when logging is off, and wraps a bare message in a
 * LogException.
 */
package com.valnevio.livedata.tools;

import android.content.Intent;
import android.util.Log;

import com.valnevio.configuration.sdk.StringUtils;

public class Logger {

    /**
     * Master switch checked by every level helper and by log itself before writing to Log.
     */
    private static boolean LOG_ENABLED = false;
    /**
     * Highest LogLevel ordinal still emitted; it defaults to 0, which lets only ERROR through.
     */
    private static int LOG_LEVEL;

    public static void initialize(boolean enableLog, int logLevel) {
        Logger.LOG_ENABLED = enableLog;
        Logger.LOG_LEVEL = logLevel;
    }

    private static CrashReporter mCrashReporter;
    public static void setCrashReporter(CrashReporter crashReporter) {
        mCrashReporter = crashReporter;
    }

    private static LogListener mLogListener;

    public static void setListener(LogListener logListener) {
        mLogListener = logListener;
    }

    /**
     * Ordinals are ERROR 0, WARNING 1, INFO 2, DEBUG 3, and getLogEnabled compares them against
     * LOG_LEVEL.
     */
    public enum LogLevel {ERROR, WARNING, INFO, DEBUG }

    /**
     * Gives crash reports a Throwable when e is called without one.
     */
    private static class LogException extends Exception {

        LogException(String tag, String message) {
            super(message);
            // Builds a trace one frame shorter than the original. Frames 2 onward move to slots 1
            // onward, and slot 0 becomes a synthetic frame. For example, a length-5 trace becomes
            // length 4: frames 2, 3, 4 go to slots 1, 2, 3, and frames 0 and 1 are dropped.
            StackTraceElement[] originalTrace = getStackTrace();
            // With two or fewer frames the trace is left as captured.
            if (originalTrace.length > 2) {
                StackTraceElement[] newTrace = new StackTraceElement[originalTrace.length - 1];
                System.arraycopy(originalTrace, 2, newTrace, 1, originalTrace.length - 2);
                // An empty or null tag becomes "[Error]", and an empty message becomes "Some
                // error", so the synthetic frame never shows blanks.
                tag = "[" + (StringUtils.isNullOrEmpty(tag) ? "Error" : tag) + "]";
                message = (StringUtils.isNullOrEmpty(message) ? "Some error" : message);
                // Puts the bracketed tag in the class slot and the message in the method slot, and
                // borrows file and line from original frame 2.
                newTrace[0] = new StackTraceElement(tag, message,
                        originalTrace[2].getFileName(),
                        originalTrace[2].getLineNumber());
                setStackTrace(newTrace);
            }
        }
    }

    public static void log(LogLevel logLevel, String tag, String message, Throwable tr) {
        // The listener is notified before the enable check, so it receives every call that reaches
        // log, even with Log output off.
        if (mLogListener != null)
            mLogListener.OnLogger(logLevel, tag, message, tr);

        if (LOG_ENABLED) {
            switch (logLevel) {
                case DEBUG:
                    if (tr == null) Log.d(tag, message);
                    else Log.d(tag, message, tr);
                    break;
                case INFO:
                    if (tr == null) Log.i(tag, message);
                    else Log.i(tag, message, tr);
                    break;
                case WARNING:
                    if (tr == null) Log.w(tag, message);
                    else Log.w(tag, message, tr);
                    break;
                case ERROR:
                    if (tr == null) Log.e(tag, message);
                    else Log.e(tag, message, tr);
                    break;
            }
        }
    }

    private static boolean isLoggingEnabled() {
        return LOG_ENABLED;
    }

    public interface LogListener {
        void OnLogger(LogLevel logLevel, String tag, String message, Throwable tr);
    }

    /**
     * Send a debug message
     *
     * @param tag     tag
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */

    public static void d(String tag, String message, Throwable tr) {
        // Both the master switch and the level must pass; the same gate is repeated in each
        // helper.
        if (isLoggingEnabled() && getLogEnabled(LogLevel.DEBUG))
            log(LogLevel.DEBUG, tag, message, tr);
    }

    public static void d(String tag, String message) {
        if (isLoggingEnabled() && getLogEnabled(LogLevel.DEBUG))
            log(LogLevel.DEBUG, tag, message, null);
    }

    /**
     * Send an informational message
     *
     * @param tag     tag
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */

    public static void i(String tag, String message, Throwable tr) {
        if (isLoggingEnabled() && getLogEnabled(LogLevel.INFO))
            log(LogLevel.INFO, tag, message, tr);
    }

    public static void i(String tag, String message) {
        if (isLoggingEnabled() && getLogEnabled(LogLevel.INFO))
            log(LogLevel.INFO, tag, message, null);
    }

    /**
     * Send a warning
     *
     * @param tag     tag
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */

    public static void w(String tag, String message, Throwable tr) {
        if (isLoggingEnabled() && getLogEnabled(LogLevel.WARNING))
            log(LogLevel.WARNING, tag, message, tr);
    }

    public static void w(String tag, String message) {
        if (isLoggingEnabled() && getLogEnabled(LogLevel.WARNING))
            log(LogLevel.WARNING, tag, message, null);
    }

    /**
     * Send an error
     *
     * @param tag     tag
     * @param message The message you would like logged.
     * @param tr      An exception to log
     */

    public static void e(String tag, String message, Throwable tr) {
        // Logcat output is gated, but the crash-report block below always runs.
        if (isLoggingEnabled() && getLogEnabled(LogLevel.ERROR))
            log(LogLevel.ERROR, tag, message, tr);
        try {
            if (mCrashReporter != null) {
                // Without a throwable, a LogException carries the tag and message inside its stack
                // trace. With one, they are attached as separate keys instead.
                if (tr == null) {
                    tr = new LogException(tag, message);
                } else {
                    // Empty values are not sent, so the e(tag, tr) and e(tr) overloads, which pass
                    // "", add no message key.
                    if (!StringUtils.isNullOrEmpty(tag)) mCrashReporter.setString("tag", tag);
                    if (!StringUtils.isNullOrEmpty(message)) mCrashReporter.setString("message", message);
                }
                mCrashReporter.logException(tr);
            }
        } catch (Exception exc) {
            // Failures of the reporter are caught and written straight to Log, bypassing the gate,
            // so e never throws because of reporting.
            Log.e("[UNEXPECTED]","Unexpected exception sending crashlytics logs", exc);
        }
    }

    public static void e(String tag, String message) {
        e(tag, message, null);
    }

    public static void e(String tag, Throwable tr) {
        e(tag,"", tr);
    }

    public static void e(Throwable tr) {
        e("","", tr);
    }

    public static void intent(LogLevel logLevel, String tag, String message, Intent intent) {
        if (isLoggingEnabled() && getLogEnabled(logLevel)) {
            // The action is appended to the message. Each extra is then logged through d, so
            // extras appear only if DEBUG is also enabled.
            log(logLevel, tag, message + " Intent: " + intent.getAction(), null);
            if (intent.getExtras() != null) {
                for (String key : intent.getExtras().keySet()) {
                    Object extra = intent.getExtras().get(key);
                    // A null extra is replaced with the string "null", so its class prints as
                    // java.lang.String.
                    if (extra == null) extra = "null";
                    d(tag, String.format("%s %s (%s)", key, extra.toString(),
                            extra.getClass().getName()));
                }
            }
        }
    }

    private static boolean getLogEnabled(LogLevel logLevel) {
        // True when the level's ordinal is at most LOG_LEVEL. For example, LOG_LEVEL 1 lets ERROR
        // (0) and WARNING (1) through and drops INFO (2) and DEBUG (3).
        return !(LOG_LEVEL < logLevel.ordinal());
    }
}
