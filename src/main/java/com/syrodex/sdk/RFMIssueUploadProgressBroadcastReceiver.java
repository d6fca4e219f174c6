/*
 * Relays issue-upload progress broadcasts to an RFMIssueUploadListener, passing on only intents
 * whose broadcast id matches the one given at construction.
 */
package com.syrodex.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class RFMIssueUploadProgressBroadcastReceiver extends BaseBroadcastReceiver {
    private final RFMIssueUploadListener listener;
    /**
     * Static, so all instances share one filter for the three upload actions, built lazily on the
     * first getIntentFilter call.
     */
    private static IntentFilter intentFilter;

    public RFMIssueUploadProgressBroadcastReceiver(
            final RFMIssueUploadListener listener, final long broadcastId) {
        super(broadcastId);
        this.listener = listener;
        // Builds the shared filter up front so that register finds it ready.
        getIntentFilter();
    }

    @Override
    public IntentFilter getIntentFilter() {
        if (intentFilter == null) {
            intentFilter = new IntentFilter();
            intentFilter.addAction("on_ad_issue_upload_started");
            intentFilter.addAction("on_ad_issue_upload_success");
            intentFilter.addAction("on_ad_issue_upload_failure");
        }
        return intentFilter;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // Without a listener, every broadcast is ignored.
        if (listener == null) {
            return;
        }

        if (!matchesBroadcast(intent)) {
            return;
        }

        final String action = intent.getAction();
        // Actions other than the three known ones fall through and are ignored.
        if ("on_ad_issue_upload_started".equals(action)) {
            listener.onIssueUploadStarted();
        } else if ("on_ad_issue_upload_success".equals(action)) {
            listener.onIssueUploadSuccess();
        } else if ("on_ad_issue_upload_failure".equals(action)) {
            listener.onIssueUploadFailed();
        }
    }
}
