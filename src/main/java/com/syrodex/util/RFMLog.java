package com.syrodex.util;

import android.util.Log;

import java.util.Map;

/**
 * Logging for the SDK through android.util.Log. The guards follow the level set for the tag "RFMSDK"
 * (adb shell setprop log.tag.RFMSDK VERBOSE); by default only errors are written.
 */
public abstract class RFMLog {

	private static final String LEVEL_TAG = "RFMSDK";

	/**
	 * These only guard; v, d and e write whatever they are given, so callers check first.
	 */
	public static boolean canLogVerbose() {
		return Log.isLoggable(LEVEL_TAG, Log.VERBOSE);
	}

	public static boolean canLogDebug() {
		return Log.isLoggable(LEVEL_TAG, Log.DEBUG);
	}

	public static boolean canLogErr() {
		return Log.isLoggable(LEVEL_TAG, Log.ERROR);
	}

	public static void v(String tag, String type, String msg) {
		Log.v(tag, "[" + type + "] " + msg);
	}

	public static void d(String tag, String type, String msg) {
		Log.d(tag, "[" + type + "] " + msg);
	}

	public static void e(String tag, String type, String msg) {
		Log.e(tag, "[" + type + "] " + msg);
	}

	/**
	 * Writes the parameters as one line at the given android.util.Log priority (e.g. 5 is Log.WARN).
	 */
	public static void formatLog(String tag, String type, Map params, int level) {
		// The map is written through its toString, e.g. {a=1}; a null map prints "null".
		Log.println(level, tag, "[" + type + "] " + params);
	}
}
