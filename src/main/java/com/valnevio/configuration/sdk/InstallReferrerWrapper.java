/*
 * Singleton that runs one install referrer lookup at a time, tracked by an atomic flag. On an OK
 * connection the referrer string goes to `SdkUtils` for saving. `Configuration` is then
 * re-initialized so it picks up any saved referral values. On completion or disconnect, a waiting
 * listener is notified once and cleared, and the connection is ended. `setListener` notifies the
 * listener at once when no lookup is in progress.
 */
package com.valnevio.configuration.sdk;

import android.content.Context;
import android.util.Log;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;

import java.util.concurrent.atomic.AtomicBoolean;

public class InstallReferrerWrapper {

    private static final String TAG = InstallReferrerWrapper.class.getSimpleName();
    private static final InstallReferrerWrapper instance = new InstallReferrerWrapper();

    static InstallReferrerWrapper getInstance() {
        return instance;
    }

    private AtomicBoolean isUpdatingReferrerDetails = new AtomicBoolean(false);

    private IInstalReferrerListener listener;

    public void accessInstallReferrer(Context context) {
        // The flag stays set until `referralCallCompleted`, so repeated calls during a lookup
        // return early.
        if (isUpdatingReferrerDetails.get()) {
            return;
        }
        isUpdatingReferrerDetails.set(true);

        InstallReferrerClient referrerClient = InstallReferrerClient.newBuilder(context).build();
        referrerClient.startConnection(new InstallReferrerStateListener() {
            @Override
            public void onInstallReferrerSetupFinished(int responseCode) {

                // For any other response code the referrer is not read, but the configuration
                // still reloads and the listener is still notified.
                if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) {
                    try {
                        ReferrerDetails details = referrerClient.getInstallReferrer();
                        String referData = details.getInstallReferrer();
                        SdkUtils.parseAndSaveReferrerValues(context, referData);
                    } catch (Exception e) {
                    }
                }

                // reload the configuration, including any saved referral values
                Configuration.getInstance().initialize(false);
                referralCallCompleted();

                try {
                    referrerClient.endConnection();
                } catch (Exception ex){}
            }

            @Override
            public void onInstallReferrerServiceDisconnected() {
                referralCallCompleted();
                try {
                    referrerClient.endConnection();
                } catch (Exception ex){}
            }
        });
    }

    /**
     * The listener is cleared after firing, so each registered listener is called at most once.
     */
    private void referralCallCompleted() {
        Log.d(TAG, "referralCallCompleted");
        isUpdatingReferrerDetails.set(false);
        if (listener != null) {
            listener.onReady();
            listener = null;
        }
    }

    /**
     * When a lookup is running, the listener is stored and replaces any earlier waiting listener;
     * otherwise it is called at once on the caller's thread.
     */
    public void setListener(IInstalReferrerListener listener) {
        Log.d(TAG, "setReferralListener");
        if (!isUpdatingReferrerDetails.get()) {
            listener.onReady();
        } else {
            this.listener = listener;
        }
    }
}
