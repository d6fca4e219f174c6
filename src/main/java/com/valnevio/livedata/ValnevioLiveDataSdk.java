/*
 * Keeps process-wide SDK state in static fields: context, executors, default API key and user ID,
 * app identity, tracker, logging and data-saving flags, and the advertising ID. initialize fills
 * the first group once and starts the configuration SDK with auto-update. Until it runs,
 * getContext, getExecutors and the default getters return null. The other setters may be called at
 * any time and just replace the stored value.
 */
package com.valnevio.livedata;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.valnevio.configuration.sdk.ValnevioConfigurationSdk;
import com.valnevio.livedata.tools.AppExecutors;
import com.valnevio.livedata.tools.Logger;
import com.valnevio.livedata.tools.Tracker;

public class ValnevioLiveDataSdk {

    @SuppressLint("StaticFieldLeak")
    private static Context context;

    /**
     * Set last in initialize, so if the configuration setup throws, a later call runs the
     * initialization again.
     */
    private static boolean isInitialized = false;

    private static String appId;
    private static String appVersion;
    private static String defaultApiKey;
    private static String defaultUserId;

    private static Tracker tracker;

    private static AppExecutors executors;

    private static boolean isLoggingEnabled = false;
    private static boolean isDataSavingMode = false;

    /**
     * Volatile so that a value set on one thread is seen by readers on other threads without
     * locking.
     */
    private volatile static String advertisingId;


    public static void initialize(Context context, AppExecutors executors, String defaultApiKey, String defaultUserId, String appId, String appVersion) {
        if (isInitialized) {
            return;
        }

        // Stores the application context rather than the caller's, so the static field does not
        // keep an Activity alive. The raw context is still what goes to the configuration SDK
        // below.
        ValnevioLiveDataSdk.context = context.getApplicationContext();
        ValnevioLiveDataSdk.executors = executors;
        ValnevioLiveDataSdk.defaultApiKey = defaultApiKey;
        ValnevioLiveDataSdk.defaultUserId = defaultUserId;
        ValnevioLiveDataSdk.appId = appId;
        ValnevioLiveDataSdk.appVersion = appVersion;

        ValnevioConfigurationSdk.initialize(context);
        ValnevioConfigurationSdk.requestConfigAutoUpdate(null);

        isInitialized = true;
    }

    public static Context getContext() {
        return context;
    }

    public static void setEnableDataSavingMode(boolean dataSavingMode) {
        ValnevioLiveDataSdk.isDataSavingMode = dataSavingMode;
    }

    public static boolean isDataSavingMode() {
        return isDataSavingMode;
    }

    @Nullable
    public static String getAdvertisingId() {
        return advertisingId;
    }

    public static void setAdvertisingId(@Nullable String advertisingId) {
        ValnevioLiveDataSdk.advertisingId = advertisingId;
    }

    public static boolean isLoggingEnabled() {
        return isLoggingEnabled;
    }

    public static void setLoggingEnabled(boolean loggingEnabled) {
        ValnevioLiveDataSdk.isLoggingEnabled = loggingEnabled;
        ValnevioConfigurationSdk.enableLogging(loggingEnabled);
        // Logger is initialized again on each call at DEBUG level, passed as that enum's ordinal.
        Logger.initialize(loggingEnabled, Logger.LogLevel.DEBUG.ordinal());
    }

    @SafeVarargs
    public static void trackEvent(String eventName, Pair<String, Object>... extras) {
        // Read once into a local, so a concurrent setTracker(null) between the check and the call
        // cannot cause a null dereference. Events sent while no tracker is set are dropped.
        Tracker currentTracker = tracker;
        if (currentTracker != null) {
            currentTracker.addEvent(eventName, extras);
        }
    }

    public static void setTracker(Tracker tracker) {
        ValnevioLiveDataSdk.tracker = tracker;
    }

    public static String getDefaultUserId() {
        return defaultUserId;
    }

    public static void setDefaultUserId(String userId) {
        ValnevioLiveDataSdk.defaultUserId = userId;
    }

    public static String getDefaultApiKey() {
        return defaultApiKey;
    }

    public static AppExecutors getExecutors() {
        return executors;
    }

    public static String getAppId() {
        // Null and empty both give an empty string, so callers can use the result without a null
        // check.
        if (TextUtils.isEmpty(appId)) {
            return "";
        }

        return appId;
    }

    public static String getAppVersion() {
        if (TextUtils.isEmpty(appVersion)) {
            return "";
        }

        return appVersion;
    }

    public static String getUserAgent() {
        // Uses the raw field, not getAppId, so an unset appId formats as LiveDataSdk[null].
        return String.format("LiveDataSdk[%s]", appId);
    }
}
