/*
 * Static helpers shared across the SDK. The typed getters resolve a key in a fixed order: first a
 * Firebase remote value, when Firebase is present, initialized and holds that key; then the value
 * from Configuration; then the caller's default, which is also used when the local text fails to
 * parse. Other helpers read the version code, check connectivity, throw configuration errors and
 * turn an install-referrer string into decoded key=value entries for Configuration.
 */
package com.valnevio.configuration.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import androidx.annotation.Nullable;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashSet;
import java.util.Set;

public final class SdkUtils {

    /**
     * Any failure, such as the package not being found, yields 0.
     */
    public static int getAppVersionCode(Context context) {
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo inf = manager.getPackageInfo(context.getPackageName(), 0);
            return inf.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Unchecked, so callers need no throws clause and the exception reaches whoever started the
     * configuration load.
     */
    static void generateFatalException(String message) {
        throw new RuntimeException(message);
    }

    static String getParameter(String key, @Nullable String defaultValue) {
        if (isRemoteValueAvailable(key)) {
            return FirebaseWrapper.getInstance().getString(key);
        }
        return Configuration.getInstance().getParameter(key, defaultValue);
    }

    /**
     * The remote long is narrowed to int, keeping its low 32 bits. Locally, "12" gives 12, while
     * "12.5" or "abc" fails to parse and returns the default.
     */
    static int getIntegerParameter(String key, int defaultValue) {
        if (isRemoteValueAvailable(key))
            return (int) FirebaseWrapper.getInstance().getLong(key);
        else {
            String value = Configuration.getInstance().getParameter(key, null);
            if (value == null)
                return defaultValue;
            try {
                return Integer.parseInt(value);
            } catch (Exception ignore) {
            }
            return defaultValue;
        }
    }

    static float getFloatParameter(String key, float defaultValue) {
        if (isRemoteValueAvailable(key))
            return (float) FirebaseWrapper.getInstance().getDouble(key);
        else {
            String value = Configuration.getInstance().getParameter(key, null);
            if (value == null)
                return defaultValue;

            try {
                return Float.parseFloat(value);
            } catch (Exception ignore) {
            }
            return defaultValue;
        }
    }

    static boolean getBooleanParameter(String key, boolean defaultValue) {
        if (isRemoteValueAvailable(key))
            return FirebaseWrapper.getInstance().getBoolean(key);
        else {
            String value = Configuration.getInstance().getParameter(key, null);
            if (value == null)
                return defaultValue;

            try {
                // parseBoolean returns true only for "true" in any letter case, so a present value
                // such as "yes" gives false, not the default.
                return Boolean.parseBoolean(value);
            } catch (Exception ignore) {
            }
        }

        return defaultValue;
    }

    static boolean isRemoteValueAvailable(String key) {
        // Checks stop at the first false, so FirebaseWrapper is consulted only after the
        // ClassChecker test passes.
        return isFirebaseAvailable() &&
                FirebaseWrapper.getInstance().isInitialized() &&
                FirebaseWrapper.getInstance().isValueAvailable(key);
    }

    static boolean isConnectedToInternet(Context context) {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network counts as offline, while a connection still being set up counts as
        // connected.
        return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
    }

    static void parseAndSaveReferrerValues(Context context, String installReferrer) {
        if (installReferrer != null) {
            // Pieces without '=' are dropped and each kept piece is URL-decoded whole, so
            // "utm_source=a%20b&x" gives {utm_source=a b}. A malformed escape skips only that
            // piece, and Configuration is called only if some entry survived.
            String[] parameters = installReferrer.split("&");

            Set<String> parametersSet = new HashSet<>();
            for (String p : parameters) {
                try {
                    if (p.contains("=")) {
                        parametersSet.add(URLDecoder.decode(p, "UTF-8"));
                    }
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }

            if (parametersSet.size() > 0) {
                Log.d("SdkUtils", "referrer: " + parametersSet);
                Configuration.setReferralParameters(context, parametersSet);
            }
        }
    }

    static boolean isFirebaseAvailable() {
        return ClassChecker.isFirebaseDepAvailable() && FirebaseWrapper.getInstance().isFirebaseInitialized();
    }
}
