/*
 * Static logger that sends each message to one place: the installed callback if any, otherwise
 * Crashlytics when useCrashlytics is set, otherwise Logcat. The public methods e, d, i, w and v
 * only pick a Log priority and pass through the private message overloads.
 */
package com.syverex.SmoreApp.helpers;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.io.PrintWriter;

public final class DILog {
    /**
     * Process-wide sink set by setCallback; while non-null it receives every message and the other
     * outputs are skipped.
     */
    private static Callback callback;
    public interface Callback {
        void message(int importance, String tag, String message, Throwable e);
    }

    public static boolean useCrashlytics = true;

    public static String getTrace() {
        // Reads the frame at index 3 of the current stack three times and formats it as simple
        // class name, method and line, such as "Foo:bar:42" for class com.x.Foo.
        String className = Thread.currentThread().getStackTrace()[3].getClassName();
        return className.substring(className.lastIndexOf(".")+1)
                + ":" + Thread.currentThread().getStackTrace()[3].getMethodName()
                + ":" + Thread.currentThread().getStackTrace()[3].getLineNumber();
    }

    public static void e(@NonNull String tag, @NonNull String message) {
        message(Log.ERROR, tag, message);
    }

    public static void reportError(@NonNull String tag, @NonNull String message, @NonNull Throwable e) {
        message(Log.ERROR, tag, message, e);
    }

    public static void d(@NonNull String tag, @NonNull String message) {
        message(Log.DEBUG, tag, message);
    }

    public static void i(@NonNull String tag, @NonNull String message) {
        message(Log.INFO, tag, message);
    }
    public static void w(@NonNull String tag, @NonNull String message) {
        message(Log.WARN, tag, message);
    }

    public static void w(@NonNull String tag, @NonNull String message, @NonNull Throwable e) {
        message(Log.WARN, tag, message, e);
    }

    public static void v(@NonNull String tag, @NonNull String message) {
        message(Log.VERBOSE, tag, message);
    }

    public static void dumpFm(FragmentManager fm) {
        fm.dump("SMFMDUMP", null, new PrintWriter(System.out, true), null);
    }

    private static void message(final int logLevel, final @NonNull String tag, final @NonNull String msg) {
        message(logLevel, tag, msg, null);
    }

    private static void message(final int logLevel, final @NonNull String tag, final @NonNull String msg, final @Nullable Throwable e) {
        if (callback != null) {
            callback.message(logLevel, tag, msg, e);
            return;
        }
        if (useCrashlytics) {
            // Crashlytics gets the numeric priority, so an error reads "6:Tag:text"; a throwable
            // is also recorded as a non-fatal exception.
            FirebaseCrashlytics.getInstance().log(logLevel + ":" + tag + ":" + msg);
            if (e != null) {
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        } else {
            // Any message carrying a throwable is written at error level here, including those
            // from w with an exception.
            if (e != null) {
                Log.e(tag, msg, e);
            } else {
                Log.println(logLevel, tag, msg);
            }
        }
    }

    public static void setCallback(Callback newCallback) {
        callback = newCallback;
    }
}
