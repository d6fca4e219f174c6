/*
 * Singleton that keeps the configuration fresh. A task posted on a main-thread Handler re-enters
 * startAutoUpdateTimer, which either schedules itself for the remaining interval or calls
 * updateConfiguration. That call waits for the referral listener, requests the configuration
 * through ValnevioApi and hands the response to onRequestCompleted. Completion records success or
 * error time and stores changed parameters. It may refetch Firebase values, then notifies one-time
 * and auto-update listeners and schedules the next run. The in-progress flag, error time,
 * frequencies and listener lists are shared state, changed from synchronized methods.
 */
package com.valnevio.configuration.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.Nullable;

import com.valnevio.configuration.sdk.backend.ValnevioApi;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailabilityLight;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class Updater {

    private static final String TAG = "Updater";

    static Updater getInstance() {
        if (instance == null) {
            synchronized(Updater.class) {
                if (instance == null)
                    instance = new Updater();
            }
        }
        return instance;
    }

    private Updater() { }

    //region field MEMBERS

    private static Updater instance = null;

    private List<ValnevioConfigurationListener> autoUpdateListeners = new ArrayList<>();
    private List<ValnevioConfigurationListener> oneTimeListeners = new ArrayList<>();

    private Context context = ValnevioConfigurationSdk.getContext();
    /**
     * Bound to the main looper, so timer runs and rescheduling happen on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Does not update directly: startAutoUpdateTimer recomputes the delay and starts a request
     * only when none remains.
     */
    private Runnable updateTask = new Runnable() {
        public void run() {
            startAutoUpdateTimer();
        }
    };

    /**
     * True from starting a request until its response is handled; later updateConfiguration calls
     * return early meanwhile.
     */
    private boolean isUpdatingInProgress;
    private float autoUpdateFrequencyHours;
    /**
     * A fifth of the normal frequency, in hours; startAutoUpdateTimer divides it by ten again to
     * get the retry delay.
     */
    private float autoUpdateFrequencyAfterError;
    private long lastErrorTime;

    //endregion

    /////////// ***************************** AUTO Update block ***************************** ///////////

    //region AUTO Update block

    synchronized void initConfigAutoUpdate(@Nullable ValnevioConfigurationListener listener) {
        Log.d(TAG, "initConfigAutoUpdate");
        if (listener != null && !autoUpdateListeners.contains(listener)) {
            autoUpdateListeners.add(listener);
        }

        // Rereading the frequency first lets the enabled check and the timer use the current
        // configAPICallFrequency.
        updateFrequency();
        if (isAutoUpdateEnabled()) {
            // An app update forces an immediate refresh. Otherwise startAutoUpdateTimer returns
            // true when it only scheduled a timer or found no connection, and the caller's
            // listener is then answered at once with a not-updated result. When it returns false,
            // a request is running and the listener hears from invokeListeners instead.
            if (Configuration.getInstance().shouldUpdateConfigurationDueToAppUpdate()) {
                Log.i(TAG, "forceAutoUpdating");
                forceAutoUpdating();
            }
            else if (startAutoUpdateTimer() && listener != null) {
                // inform caller if user listener isn't null that update isn't required right now
                listener.onValnevioConfigurationUpdated(false, false, 0, null);
                Log.d(TAG, "updateOneTimeListeners");
            }
        } else {
            // Frequencies at or below 1e-6 hours disable auto updates, so any pending run is
            // cancelled.
            stopAutoUpdateTimer();
        }
    }

    synchronized void removeConfigListener(@Nullable ValnevioConfigurationListener listener) {
        if (listener == null) {
            return;
        }
        autoUpdateListeners.remove(listener);
        oneTimeListeners.remove(listener);
    }

    synchronized void forceAutoUpdating() {
        // Clearing both times makes the computed delay zero, and force=true starts the request
        // regardless; without a connection nothing is started.
        lastErrorTime = 0L;
        Configuration.getInstance().clearLastUpdateTime();
        startAutoUpdateTimer(true);
    }

    private boolean isAutoUpdateEnabled() {
        return autoUpdateFrequencyHours > 1e-6f;
    }

    private synchronized void updateFrequency() {
        float updFrequency = SdkUtils.getFloatParameter("configAPICallFrequency", Constants.PARAM_CONFIG_UPDATE_FREQUENCY_DEFAULT_HOURS);
        // Positive values below 0.003 hours (10.8 seconds) are raised to that floor, while values
        // at or below 1e-5, such as 0, are kept so they still disable updates. For 24 hours the
        // after-error figure is 4.8 hours.
        if (updFrequency > 1e-5f && updFrequency < 3f / 1000f) {
            updFrequency = 3f / 1000f;
        }
        autoUpdateFrequencyHours = updFrequency;
        autoUpdateFrequencyAfterError = updFrequency / 5f;
    }

    synchronized void onNetworkConnected() {
        // If the SDK never updated or the last attempt failed, clearing both times makes the timer
        // request at once. While a request runs they are left as they are, and updateConfiguration
        // would return early anyway.
        if (Configuration.getInstance().getLastUpdateTime() == 0L || lastErrorTime > 0L) {
            if (!isUpdatingInProgress) {
                lastErrorTime = 0L;
                Configuration.getInstance().clearLastUpdateTime();
            }
        }
        startAutoUpdateTimer();
    }

    private boolean startAutoUpdateTimer(boolean force) {
        stopAutoUpdateTimer();

        // Offline, nothing is scheduled and true is returned, so a later call such as
        // onNetworkConnected has to restart the timer.
        if (!SdkUtils.isConnectedToInternet(ValnevioConfigurationSdk.getContext())) {
            return true;
        }

        long lastUpdateTime = Configuration.getInstance().getLastUpdateTime();
        long currentTime = System.currentTimeMillis();

        long diffMs = (currentTime - lastUpdateTime) / 1000L;
        if (diffMs < 0) {
            diffMs = 0;
        }

        // diffMs holds elapsed seconds, clamped at 0 for a future stored time. For a 24-hour
        // frequency and an update 20 hours ago: 86400 - 72000 = 14400 seconds. A stored time of 0
        // makes this negative, so the update is due now.
        int delaySeconds = (int) (autoUpdateFrequencyHours * 60L * 60L - diffMs);
        if (delaySeconds < 0) { // update is overdue
            delaySeconds = 0;
        }
        if (lastErrorTime > 0L) { // last update failed
            // After a failure the remaining interval is ignored: 24 hours gives 4.8 hours, 17280
            // seconds, divided by 10 = 1728 seconds.
            delaySeconds = (int)(autoUpdateFrequencyAfterError * 60L * 60L) / 10;
        }
        // Large frequencies that saturate the int cast are capped here as well.
        if (delaySeconds > 30 * 24 * 60 * 60) { // if too long then update in 30 days
            delaySeconds = 30 * 24 * 60 * 60;
        }

        // A zero delay or force starts the update now with no one-time listener and returns false.
        if (delaySeconds > 0 && !force) {
            Log.d(TAG, "startAutoUpdateTimer(): started timer for " + delaySeconds +
                    " seconds");
            handler.postDelayed(updateTask, delaySeconds * 1000L);
            return true;
        } else {
            Log.i(TAG, "forcedUpdate started");
            updateConfiguration(true, null);
        }
        return false;
    }

    private boolean startAutoUpdateTimer() {
        return startAutoUpdateTimer(false);
    }

    private void stopAutoUpdateTimer() {
        handler.removeCallbacks(updateTask);
    }

    //endregion

    /////////// ***************************** Update block ***************************** ///////////

    //region Update block

    synchronized void updateConfiguration(
            final boolean isAutoUpdating,
            @Nullable final ValnevioConfigurationListener oneTimeListener) {
        Log.d(TAG, "updateConfiguration()");
        if (oneTimeListener != null && !oneTimeListeners.contains(oneTimeListener) && !isAutoUpdating) {
            oneTimeListeners.add(oneTimeListener);
        }

        if (!SdkUtils.isConnectedToInternet(ValnevioConfigurationSdk.getContext())) {
            Log.d(TAG, "updateConfiguration: no internet connection");
            // Offline, every queued one-time listener, this caller included, gets a failed,
            // not-updated answer, while auto updates return quietly.
            if (!isAutoUpdating) {
                updateOneTimeListeners(
                        false,
                        false,
                        0,
                        null);
            }
            return;
        }

        // Only one request runs at a time. A listener added here is still queued and is answered
        // when the running request completes and flushes the list.
        if (this.isUpdatingInProgress) {
            return;
        }

        // Set before the referral listener is registered, so calls arriving before the response
        // return early; the request itself is made only when onReady fires.
        this.isUpdatingInProgress = true;
        Configuration.getInstance().setReferralListener(
                new IInstalReferrerListener() {
                    @Override
                    public void onReady() {
                        ValnevioApi api = new ValnevioApi(
                                ValnevioConfigurationSdk.getContext(),
                                Configuration.getInstance());
                        api.loadConfiguration(
                                new ValnevioApi.ResponseListener() {
                                    @Override
                                    public void onConfigurationResponse(
                                            Map<String, String> paramList,
                                            int errorCode,
                                            String errorDescription) {
                                        onRequestCompleted(
                                                isAutoUpdating,
                                                oneTimeListener,
                                                paramList,
                                                errorCode,
                                                errorDescription);
                                    }
                                });
                    }
                });
    }

    private synchronized void onRequestCompleted(boolean isAutoUpdating,
                                                 @Nullable ValnevioConfigurationListener oneTimeListener,
                                                 Map<String, String> paramList,
                                                 int errorCode, String errorDescription) {
        Log.d(TAG, "onRequestCompleted");
        isUpdatingInProgress = false;
        // Only error code 0 counts as success; any other code records the failure time, which
        // switches the next timer to the short retry delay.
        boolean isSuccessful = errorCode == 0;
        boolean isDataUpdated = false;
        if (isSuccessful) {
            lastErrorTime = 0L;
            isDataUpdated = checkForParametersUpdated(paramList);
            // Changed data replaces the stored configuration; unchanged data is not stored and
            // only resetLastUpdateTime is called.
            if (isDataUpdated) {
                Configuration.getInstance().setLoadedConfiguration(paramList);
            } else {
                Configuration.getInstance().resetLastUpdateTime();
            }
        }
        else {
            lastErrorTime = System.currentTimeMillis();
        }
        fetchRemoteConfigurations(
            14400,
            isAutoUpdating,
            isSuccessful,
            isDataUpdated,
            errorCode,
            errorDescription,
            oneTimeListener);
    }

    private synchronized void fetchRemoteConfigurations(
            int fetchSeconds,
            final boolean isAutoUpdating,
            final boolean isSuccessful,
            final boolean isDataUpdated,
            final int errorCode,
            final String errorDescription,
            @Nullable final ValnevioConfigurationListener oneTimeListener) {
        Log.d(TAG, "fetchRemoteConfigurations");
        // The Firebase fetch runs only when Firebase is usable and Google Play services report
        // SUCCESS. Listeners are then told from its completion callback, otherwise straight away
        // with the same results.
        if (SdkUtils.isFirebaseAvailable() &&
                GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(ValnevioConfigurationSdk.getContext()) == ConnectionResult.SUCCESS) {
            FirebaseWrapper.getInstance().fetch(
                    fetchSeconds,
                    new IFirebaseRemoteCompletion() {
                        @Override
                        public void onCompleted() {
                            invokeListeners(
                                    isAutoUpdating,
                                    isSuccessful,
                                    isDataUpdated,
                                    errorCode,
                                    errorDescription,
                                    oneTimeListener);
                        }
                    });
        }
        else {
            invokeListeners(
                    isAutoUpdating,
                    isSuccessful,
                    isDataUpdated,
                    errorCode,
                    errorDescription,
                    oneTimeListener);
        }
    }

    private synchronized void invokeListeners(
            boolean isAutoUpdating,
            boolean isSuccessful,
            boolean isDataUpdated,
            int errorCode,
            String errorDescription,
            @Nullable ValnevioConfigurationListener oneTimeListener) {
        try {
            //update one time listeners and clear list
            updateOneTimeListeners(
                    isSuccessful,
                    isDataUpdated,
                    errorCode,
                    errorDescription);
            // An auto update never queued its listener, so it is called directly here.
            if (isAutoUpdating && oneTimeListener != null) {
                oneTimeListener.onValnevioConfigurationUpdated(
                        isSuccessful,
                        isDataUpdated,
                        errorCode,
                        errorDescription);
                Log.d(TAG, "invokeListeners");
            }

            //update all auto update listeners only after update changed data
            if (isAutoUpdating || isDataUpdated) {
                // New configuration may carry a new configAPICallFrequency, so it is reread before
                // listeners are told and the timer rescheduled.
                updateFrequency();
                for (ValnevioConfigurationListener listener : new ArrayList<>(autoUpdateListeners)) {
                    listener.onValnevioConfigurationUpdated(
                            isSuccessful,
                            isDataUpdated,
                            errorCode,
                            errorDescription);
                    Log.d(TAG, "invokeListeners2");
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        // Posted as a separate main-thread task rather than called here; only a positive frequency
        // reschedules, and listener exceptions caught above do not prevent it.
        if (autoUpdateFrequencyHours > 0) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    startAutoUpdateTimer();
                }
            });
        }
    }

    private synchronized void updateOneTimeListeners(boolean isSuccessful, boolean isDataUpdated, int errorCode, String errorDescription) {
        // Copying and clearing before any callback tells each queued listener once, and a listener
        // that queues itself again waits for the next result.
        List<ValnevioConfigurationListener> listeners = new ArrayList<>(oneTimeListeners);
        oneTimeListeners.clear();
        for(ValnevioConfigurationListener listener : listeners) {
            listener.onValnevioConfigurationUpdated(isSuccessful, isDataUpdated, errorCode, errorDescription);
            Log.d(TAG, "updateOneTimeListeners");
        }
    }

    private boolean checkForParametersUpdated(Map<String, String> newParams) {
        Configuration configuration = Configuration.getInstance();
        List<String> oldParamNames = configuration.getAllParameterNames();
        List<String> persistParamNames = configuration.getPersistentParameterNames();

        if (newParams.isEmpty()) {
            return true;
        }

        // An empty response already counted as a change. The loop returns true at the first key
        // not known before or at the first differing value, with a missing stored value read as
        // empty text.
        for (String key : newParams.keySet()) {
            if (!oldParamNames.contains(key)) {
                Log.d(TAG, "New parameter: " + key);
                return true;
            }

            String oldValue = configuration.getParameter(key, "");
            String newValue = newParams.get(key);
            if (!oldValue.equals(newValue)) {
                Log.d(TAG, "Changed parameter: " + key + " ( " + oldValue + " -> " + newValue + ")");
                return true;
            }
        }

        // A stored key absent from the response counts as removed unless persistent: stored {a=1,
        // b=2} against response {a=1} returns true unless b is persistent.
        for (String key : oldParamNames) {
            if (!newParams.containsKey(key) &&
                    !persistParamNames.contains(key)) {
                Log.d(TAG, "Removed parameter: " + key);
                return true;
            }
        }

        return false;
    }

    void updateRemoteConfiguration() {
        // Refetches only the Firebase values, with fetchSeconds 0 and no backend request. It
        // reports a successful, non-auto update with changed data, so queued one-time listeners
        // and all auto-update listeners are notified.
        fetchRemoteConfigurations(
                0,
                false,
                true,
                true,
                0,
                null,
                null);
    }

    //endregion
}
