/*
 * Drives an MRAID creative view from an arguments bundle. The constructor reads the HTML, request
 * URL, size and two broadcast ids; createAdView builds the view, load passes the content in, and
 * show makes it visible. As the view's listener, it turns gesture, blocked-redirect and
 * gallery-save callbacks into local broadcasts on broadcastId. A detected gesture also starts
 * listening for issue-upload progress on issueBroadcastId to drive a progress dialog, and destroy
 * resets the view and unregisters that listener.
 */
package com.syrodex.sdk.ui.mediator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syrodex.sdk.AdState$AdStateRO;
import com.syrodex.sdk.BaseBroadcastReceiver;
import com.syrodex.sdk.RFMIssueUploadListener;
import com.syrodex.sdk.RFMIssueUploadProgressBroadcastReceiver;
import com.syrodex.sdk.adissue.AdIssueReportProgressDialog;

public class MraidImplementation implements AdImplementation, MRDCreativeView.MRDCreativeViewListener {

    private Context context;
    private MRDCreativeView creativeView;
    private boolean interstitial;
    private RFMAdForensicsTouchGesture touchGesture;
    private String html;
    private String requestUrl;
    private long broadcastId = -1;
    private long issueBroadcastId = -1;
    private int width;
    private int height;
    private RFMIssueUploadProgressBroadcastReceiver issueUploadReceiver;
    private AdIssueReportProgressDialog issueReportDialog;

    public MraidImplementation(final Context context, final AdState$AdStateRO adState,
                               final RFMAdForensicsTouchGesture touchGesture,
                               final boolean interstitial, final Bundle args) {
        this.context = context;
        this.touchGesture = touchGesture;
        this.interstitial = interstitial;
        // args must not be null, since loadAdParams reads from it without a check.
        loadAdParams(args);
    }

    @Override
    public View createAdView() {
        createCreativeView();
        return creativeView;
    }

    @Override
    public void load() {
        // Requires createAdView to have run first; creativeView is null until then.
        creativeView.loadAdContent(html, requestUrl, width, height);
    }

    @Override
    public void show() {
        creativeView.setVisibility(View.VISIBLE);
    }

    @Override
    public void destroy() {
        // Resetting and nulling the view here means createAdView must run again before load or
        // show.
        resetCreativeView();
        creativeView = null;
        if (issueUploadReceiver != null) {
            issueUploadReceiver.unregister(issueUploadReceiver);
            issueUploadReceiver = null;
        }
    }

    private void createCreativeView() {
        creativeView = new MRDCreativeView(context, null, this, null,
                touchGesture, interstitial);
    }

    private void resetCreativeView() {
        if (creativeView != null) {
            creativeView.resetAdView();
        }
    }

    private void loadAdParams(final Bundle args) {
        // Missing ids default to -1, and a missing size defaults to 320 by 480.
        broadcastId = args.getLong("broadcastid", -1);
        issueBroadcastId = args.getLong("adissuebroadcastid", -1);
        html = args.getString("html");
        requestUrl = args.getString("requrl");
        width = args.getInt("width", 320);
        height = args.getInt("height", 480);
    }

    private void registerIssueUploadReceiver() {
        RFMIssueUploadListener listener = new RFMIssueUploadListener(){

            @Override
            public void onIssueUploadStarted() {
                // The context is cast to Activity, so these callbacks need an Activity context;
                // nothing is shown once it is finishing.
                if (!((Activity)context).isFinishing()) {
                    issueReportDialog = new AdIssueReportProgressDialog(context, 5);
                    issueReportDialog.setTitleText("Reporting Creative");
                    issueReportDialog.show();
                }
            }

            @Override
            public void onIssueUploadSuccess() {
                if (!((Activity)context).isFinishing()) {
                    // Relies on onIssueUploadStarted having created issueReportDialog first; the
                    // dialog then becomes dismissable by the back key or an outside touch.
                    issueReportDialog.setCancelable(true);
                    issueReportDialog.setCanceledOnTouchOutside(true);
                    issueReportDialog.setTitleText("Report Sent").changeAlertType(2);
                }
            }

            @Override
            public void onIssueUploadFailed() {
                if (!((Activity)context).isFinishing()) {
                    issueReportDialog.setCancelable(true);
                    issueReportDialog.setCanceledOnTouchOutside(true);
                    issueReportDialog.setTitleText("Report Failed").changeAlertType(1);
                }
            }
        };
        // The receiver listens on issueBroadcastId, not broadcastId, so only upload events sent
        // with that id reach the listener.
        issueUploadReceiver = new RFMIssueUploadProgressBroadcastReceiver(listener, issueBroadcastId);
        issueUploadReceiver.register(issueUploadReceiver, context);
    }

    @Override
    public void storeImageToGalleryStatus(boolean success, String message) {
        // The success flag and message are not forwarded; receivers get only the action on
        // broadcastId.
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_response_message");
    }

    @Override
    public void onGestureDetected() {
        // Registers the upload receiver before announcing the gesture, so it is already listening
        // if an upload starts in response.
        registerIssueUploadReceiver();
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_gesture_detected");
    }

    @Override
    public void onAutoRedirectBlocked(String url) {
        BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_auto_redirect_blocked");
    }

    @Override
    public boolean allowBackPress() {
        // Always true, so RFMActivity never consumes the back key for MRAID ads.
        return true;
    }
}
