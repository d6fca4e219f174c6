/*
 * Static helpers for blank-string checks, locale tags, hiding the keyboard, sleeping and
 * converting milliseconds.
 */
package com.valnevio.livedata.tools;

import android.content.Context;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.inputmethod.InputMethodManager;

import java.util.Locale;

public class Utils {

    public static boolean isStringBlankWithWhiteSpace(String value) {
        // Null, empty and whitespace-only strings all count as blank.
        return value == null || TextUtils.isEmpty(value.trim());
    }

    public static String getLocaleString() {
        // Swaps underscores for hyphens, so a default locale printing as en_US becomes en-US.
        return Locale.getDefault().toString().replace("_", "-");
    }

    public static void hideKeyboard(Context context, IBinder windowToken) {
        InputMethodManager inputMethodManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
    }

    public static void sleep(long mseconds) {
        try {
            Thread.sleep(mseconds);
        } catch (InterruptedException e) {}
    }

    public static float milliSecToHours(long mseconds) {
        // Float division, so 5,400,000 ms gives 1.5 hours rather than a truncated 1.
        return mseconds / 1000f / 60f / 60f;
    }

    public static float milliSecToMinutes(long mseconds) {
        return mseconds / 1000f / 60f;
    }
}
