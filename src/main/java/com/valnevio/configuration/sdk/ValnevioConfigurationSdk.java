package com.valnevio.configuration.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;

import com.valnevio.configuration.sdk.backend.ValnevioApi;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Process-wide singleton façade. Every public entry point goes through getInstance(), and most of
 * them refuse to work until checkContextAndFirebaseAvailability has set isInitialized to true.
 */
public class ValnevioConfigurationSdk {

    private static final String TAG = "ValnevioConfiguration";

    /**
     * Volatile so the double-checked locking in getInstance() never hands another thread a partly
     * constructed instance.
     */
    private static volatile ValnevioConfigurationSdk instance;

    private Context context;
    /**
     * Set by checkContextAndFirebaseAvailability and cleared again only when Configuration
     * initialization fails in initializeImpl. It is read from caller threads without locking.
     */
    private boolean isInitialized;
    private NetworkUtil network;

    /**
     * Only a transition to connected is forwarded. Disconnect events are logged and otherwise
     * ignored.
     */
    private final Observer<Boolean> networkObserver = isConnected -> {
        Log.d(TAG, "isConnected: " + isConnected);
        if(isConnected) {
            Updater.getInstance().onNetworkConnected();
        }
    };

    /**
     * The two worker threads are shared by UI config requests, auto-update setup, forced updates
     * and manual updates, so at most two of these run at once and the rest queue.
     */
    private final Executor threadExecutor =  Executors.newFixedThreadPool(2);

    private ValnevioConfigurationSdk() {
    }

    static ValnevioConfigurationSdk getInstance() {
        if (instance == null) {
            synchronized (ValnevioConfigurationSdk.class) {
                if (instance == null) {
                    instance = new ValnevioConfigurationSdk();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes the SDK.
     * <p>
     * This method must be called before any other SDK APIs are used.
     * </p>
     *
     * @param ctx The application context.
     * @return {@code true} if the SDK was initialized successfully, {@code false} otherwise.
     */
    public static boolean initialize(Context ctx) {
        return initialize(ctx, false);
    }

    /**
     * Initializes the SDK.
     * <p>
     * This method must be called before any other SDK APIs are used.
     * </p>
     *
     * @param ctx The application context.
     * @param enablePersonalizedAds Flag passed on to the configuration initialization.
     * @return {@code true} if the SDK was initialized successfully, {@code false} otherwise.
     */
    public static boolean initialize(Context ctx, boolean enablePersonalizedAds) {
        // Only the application context is stored, so a passed Activity is not held for the life of
        // the singleton. A null ctx throws here before the null check in
        // checkContextAndFirebaseAvailability is reached.
        return getInstance().initializeImpl(ctx.getApplicationContext(), enablePersonalizedAds);
    }

    /**
     * Initializes the SDK.
     * <p>
     * This method must be called before any other SDK APIs are used.
     * </p>
     *
     * @param ctx The application context.
     * @param enablePersonalizedAds Flag passed on to the configuration initialization.
     * @param accId The account ID.
     * @param accKey The account key.
     * @return {@code true} if the SDK was initialized successfully, {@code false} otherwise.
     */
    public static boolean initialize(Context ctx, boolean enablePersonalizedAds, String accId, String accKey) {
        // Unlike the two-argument overload, this path always calls the credentialed Configuration
        // initializer, even after a previous successful initialization.
        return getInstance().initializeImpl(ctx.getApplicationContext(), enablePersonalizedAds, accId, accKey);
    }

    /**
     * Requests an immediate update of the remote configuration.
     * <p>
     * This is an asynchronous operation. The provided listener will be notified
     * upon completion of the update.
     * </p>
     *
     * @param listener The listener to be notified of the update status.
     */
    public static void requestConfigForceUpdate(ValnevioConfigurationListener listener) {
        getInstance().requestConfigurationUpdateImpl(listener);
    }

    /**
     * Requests the UI configuration from the backend.
     * <p>
     * This is an asynchronous operation. The result, including the configuration
     * and status, is delivered to the provided listener on the main thread.
     * </p>
     *
     * @param listener   The listener to receive the UI configuration response.
     * @param appId      The application bundle ID.
     * @param appVersion The application version.
     */
    public static void requestUiConfig(@NonNull ValnevioApi.UiConfigResponseListener listener,
                                       @NonNull String appId, @NonNull String appVersion) {
        // The network call runs on the worker pool. There is no isInitialized check here, so
        // getContext() may still be null if initialize was never called.
        getInstance().threadExecutor.execute(()->{
            ValnevioApi.UiConfigResponseListener configListener = (uiConfiguration, statusCode,
                                                                  statusDescription)->{
                // The backend callback may arrive on a worker thread. Reposting to the main looper
                // means the caller's listener always runs on the main thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onUiConfigurationResponse(uiConfiguration, statusCode, statusDescription);
                    }
                });
            };
            new ValnevioApi(getContext(), Configuration.getInstance()).loadUiConfiguration(configListener, appId, appVersion);
        });
    }

    /**
     * Enables automatic background updates of the remote configuration.
     * <p>
     * Use {@link #removeConfigListener(ValnevioConfigurationListener)} to remove specific listeners if needed.
     * </p>
     *
     * @param listener The listener to be notified of configuration changes.
     */
    public static void requestConfigAutoUpdate(ValnevioConfigurationListener listener) {
        if(getInstance().isInitialized) {
            getInstance().threadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Updater.getInstance().initConfigAutoUpdate(listener);
                }
            });
        } else {
            // When the SDK is not initialized, the listener is never registered and never called.
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use " +
                    "ValnevioConfigurationSdk.initialize(Application).");
        }
    }

    public static void removeConfigListener(ValnevioConfigurationListener listener) {
        Updater.getInstance().removeConfigListener(listener);
    }

    /**
     * Returns the Client ID from the Configuration Manager.
     *
     * @return The client ID, or {@code null} if the SDK is not initialized.
     */
    public static String getClientId() {
        if(getInstance().isInitialized) {
            return Configuration.getInstance()
                    .getPropertyClientId();
        } else {
            // Code after generateFatalException still returns, so a non-throwing
            // generateFatalException leaves these getters returning null, or the default for
            // primitives.
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use " +
                    "ValnevioConfigurationSdk.initialize(Application).");
            return null;
        }
    }

    /**
     * Returns the Affiliate ID from the Configuration Manager.
     *
     * @return The affiliate ID, or {@code null} if the SDK is not initialized.
     */
    public static String getAffiliateId() {
        if(getInstance().isInitialized) {
            return Configuration.getInstance().getPropertyAffiliateId();
        } else {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use " +
                    "ValnevioConfigurationSdk.initialize(Application).");
            return null;
        }
    }

    /**
     * Returns the experiment name from Firebase.
     *
     * @return The experiment name, or {@code null} if the SDK is not initialized or Firebase is unavailable.
     */
    public static String getExperimentName() {
        // The same not-initialized message is reported when only Firebase is missing, even if
        // initialize succeeded.
        if(getInstance().isInitialized && SdkUtils.isFirebaseAvailable()) {
            return FirebaseWrapper.getInstance().getString("experimentName");
        } else {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use "
                    + "ValnevioConfigurationSdk.initialize(Application).");
            return null;
        }
    }

    /**
     * Returns the string value for a remote config parameter. If the SDK is not initialized or the
     * parameter is not found, it returns {@code null}.
     *
     * @param parameterName The name of the parameter.
     * @return The string value of the parameter, or {@code null}.
     */
    public static String getParameter(String parameterName) {
        return getParameter(parameterName, null);
    }

    /**
     * Returns the string value for a remote config parameter. If the parameter is not found, it
     * returns the specified default value; if the SDK is not initialized, it returns {@code null}.
     *
     * @param parameterName The name of the parameter.
     * @param defaultValue  The default value to return.
     * @return The string value of the parameter, the specified default value, or {@code null}.
     */
    public static String getParameter(String parameterName, String defaultValue) {
        if(getInstance().isInitialized) {
            return SdkUtils.getParameter(parameterName, defaultValue);
        } else {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use " +
                    "ValnevioConfigurationSdk.initialize(Application).");
            return null;
        }
    }

    /**
     * Returns the integer value for a remote config parameter. If the SDK is not initialized or the
     * parameter is not found, it returns the specified default value.
     *
     * @param parameterName The name of the parameter.
     * @param defaultValue  The default value to return.
     * @return The integer value of the parameter, or the specified default value.
     */
    public static int getIntegerParameter(String parameterName, int defaultValue) {
        if(getInstance().isInitialized) {
            return SdkUtils.getIntegerParameter(parameterName, defaultValue);
        } else {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use " +
                    "ValnevioConfigurationSdk.initialize(Application).");
            return defaultValue;
        }
    }

    /**
     * Returns the float value for a remote config parameter. If the SDK is not initialized or the
     * parameter is not found, it returns the specified default value.
     *
     * @param parameterName The name of the parameter.
     * @param defaultValue  The default value to return.
     * @return The float value of the parameter, or the specified default value.
     */
    public static float getFloatParameter(String parameterName, float defaultValue) {
        if(getInstance().isInitialized) {
            return SdkUtils.getFloatParameter(parameterName, defaultValue);
        } else {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use " +
                    "ValnevioConfigurationSdk.initialize(Application).");
            return defaultValue;
        }
    }

    /**
     * Returns the boolean value for a remote config parameter. If the SDK is not initialized or the
     * parameter is not found, it returns the specified default value.
     *
     * @param parameterName The name of the parameter.
     * @param defaultValue  The default value to return.
     * @return The boolean value of the parameter, or the specified default value.
     */
    public static boolean getBooleanParameter(String parameterName, boolean defaultValue) {
        if(getInstance().isInitialized) {
            return SdkUtils.getBooleanParameter(parameterName, defaultValue);
        } else {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use " +
                    "ValnevioConfigurationSdk.initialize(Application).");
            return defaultValue;
        }
    }

    /**
     * Returns a list of all available remote config parameter names. If the SDK is not initialized,
     * it returns {@code null}.
     *
     * @return A list of all available parameter names, or {@code null}.
     */
    public static List<String> getAllParameterNames() {
        if(getInstance().isInitialized) {
            return Configuration.getInstance().getAllParameterNames();
        } else {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use " +
                    "ValnevioConfigurationSdk.initialize(Application).");
            return null;
        }
    }

    /**
     * Enables or disables logging for the SDK.
     *
     * @param enable {@code true} to enable logging, {@code false} to disable it.
     */
    public static void enableLogging(boolean enable) {
        Configuration.setLoggingEnabled(enable);
    }

    /**
     * Package-private accessor for other SDK classes. It returns null until a non-null context has
     * been recorded.
     */
    static Context getContext() {
        return getInstance().context;
    }

    /**
     * Manually triggers a remote configuration update in a background thread.
     */
    public static void updateRemoteConfiguration() {
        if(getInstance().isInitialized){
            getInstance().threadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    Updater.getInstance().updateRemoteConfiguration();
                }
            });
        } else {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use " +
                    "ValnevioConfigurationSdk.initialize(Application).");
        }
    }

    /**
     * Checks if the SDK has been successfully initialized.
     *
     * @return {@code true} if the SDK is initialized, {@code false} otherwise.
     */
    public static boolean isSdkInitialized() {
        return getInstance().isInitialized;
    }

    private void requestConfigurationUpdateImpl(ValnevioConfigurationListener listener) {
        if(isInitialized) {
            getInstance().threadExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The false argument is passed unchanged to Updater.updateConfiguration, and
                    // the listener gets its result on a worker thread, not the main thread.
                    Updater.getInstance().updateConfiguration(false, listener);
                }
            });
        } else {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Please use " +
                    "ValnevioConfigurationSdk.initialize(Application).");
        }
    }

    boolean initializeImpl(Context ctx, boolean enablePersonalizedAds) {
        if(!isInitialized) {
            // A true result means the context was null and nothing was initialized. When the
            // context is non-null, the isInitialized flag has already been set to true at this
            // point, and it is cleared again if Configuration.initialize fails below.
            if(checkContextAndFirebaseAvailability(ctx)) return false;
            boolean isConfigInitialized = Configuration.getInstance().initialize(enablePersonalizedAds);
            if(!isConfigInitialized) isInitialized = false;
            // A last update time of 0 means no configuration has ever been fetched. The observer
            // then waits for connectivity to trigger the first fetch through
            // Updater.onNetworkConnected.
            if(isConfigInitialized && Configuration.getInstance().getLastUpdateTime() == 0) {
                Log.d(TAG, "initializeImpl");
                // observeForever is never paired with removeObserver here, so the observer stays
                // attached for the life of the process.
                network.isNetworkAvailable().observeForever(networkObserver);
            }
            return isConfigInitialized;
        } else {
            // On repeat calls, passing true re-runs Configuration.initialize(true). Passing false
            // leaves the earlier setting in place, and the call reports true without checking the
            // result.
            if(enablePersonalizedAds) {
                Configuration.getInstance().initialize(enablePersonalizedAds);
            }
            return true;
        }
    }

    boolean initializeImpl(Context ctx, boolean enablePersonalizedAds, String accId, String accKey) {
        // There is no isInitialized guard, so every call re-runs setup. If the last update time is
        // still 0 on a repeat call, observeForever is invoked again with the same observer.
        if(checkContextAndFirebaseAvailability(ctx)) return false;
        boolean isConfigInitialized = Configuration.getInstance().initialize(enablePersonalizedAds, accId,
                accKey);
        if(isConfigInitialized && Configuration.getInstance().getLastUpdateTime() == 0) {
            Log.d(TAG, "initializeImpl");
            network.isNetworkAvailable().observeForever(networkObserver);
        }
        return isConfigInitialized;
    }

    /**
     * Returns true to signal failure, the opposite of the usual convention, and callers return
     * false on it. Otherwise it has side effects: the context is stored, NetworkUtil is created
     * once, Firebase is initialized if its classes are present, and isInitialized is set.
     */
    private boolean checkContextAndFirebaseAvailability(Context ctx) {
        if(ctx == null) {
            SdkUtils.generateFatalException("Valnevio Configuration SDK is not initialized. Empty context.");
            return true;
        } else if(network == null) {
            // Created only once. Later calls with a different context keep the first NetworkUtil.
            network = new NetworkUtil(ctx);
        }
        context = ctx;

        if (SdkUtils.isFirebaseAvailable()) {
            FirebaseWrapper.getInstance().initialize();
        }
        isInitialized = true;
        return false;
    }
}
