package com.syrodex.sdk;

/**
 * Progress of an ad issue report upload, as RFMIssueUploadProgressBroadcastReceiver relays it.
 */
public interface RFMIssueUploadListener {

    /**
     * No data is passed; the outcome is told only by which method is called.
     */
    void onIssueUploadStarted();

    void onIssueUploadSuccess();

    void onIssueUploadFailed();
}
