/*
 * Plays a VAST linear creative from an arguments bundle. The constructor reads broadcastId and the
 * RFMVastInfo, and createAdView builds a VASTLinearCreativeView and adds it to creativeViews. load
 * and show walk that list to give each view vastInfo and then display it. A listener set on the
 * view turns load and playback outcomes into local broadcasts on broadcastId and passes progress
 * events to trackEvent, and a dismissed interstitial finishes the hosting activity. destroy resets
 * every view in the list.
 */
package com.syrodex.sdk.ui.mediator;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.syrodex.sdk.AdState$AdStateRO;
import com.syrodex.sdk.BaseBroadcastReceiver;
import com.syrodex.sdk.vast.RFMVastInfo;
import com.syrodex.sdk.vast.views.VASTLinearCreativeView;
import com.syrodex.util.RFMLog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Future;

public class VastImplementation implements AdImplementation {

    private final String tag = "VastImplementation";
    private Context context;
    private VASTLinearCreativeView creativeView;
    private RFMVastInfo vastInfo;
    private long broadcastId = -1;
    /**
     * The views that load, show and destroy act on; createAdView appends one per call.
     */
    private List creativeViews = new ArrayList(3);
    private Future loadTask = null;

    public VastImplementation(final Context context, final AdState$AdStateRO adState, final Bundle args) {
        this.context = context;
        // args must not be null; getLong is called on it before any check.
        broadcastId = args.getLong("broadcastid", -1);
        // parseVastInfo falls back to an empty RFMVastInfo, so vastInfo is never null after
        // construction.
        vastInfo = parseVastInfo(args);
    }

    @Override
    public View createAdView() {
        createCreativeView();
        return creativeView;
    }

    private void createCreativeView() {
        // Built with every optional argument null; the listener is attached separately below.
        creativeView = new VASTLinearCreativeView(context, null, null, null);
        // The listener is attached before the view is added to the list, so it is in place before
        // load can run.
        setupCreativeListener();
        if (creativeView != null) {
            creativeView.setVisibility(View.VISIBLE);
        }
        // Each call appends, so calling createAdView twice makes load and show act on two views
        // while creativeView points to the newest.
        creativeViews.add(creativeView);
    }

    @Override
    public void load() {
        for (Iterator i = creativeViews.iterator(); i.hasNext();) {
            // The cast requires every stored view to be a VASTCreativeView; each view gets the
            // same vastInfo.
            VASTCreativeView creativeView = (VASTCreativeView) i.next();
            creativeView.loadAdContent(vastInfo);
        }
    }

    @Override
    public void show() {
        for (Iterator i = creativeViews.iterator(); i.hasNext();) {
            VASTCreativeView creativeView = (VASTCreativeView) i.next();
            // displayCreative runs on each view in the order the views were created.
            creativeView.displayCreative();
        }
    }

    @Override
    public void destroy() {
        // Every listed view is reset, but the list itself is kept.
        resetCreativeViews();
        if (creativeView != null) {
            creativeView = null;
        }
    }

    void resetCreativeViews() {
        for (Iterator i = creativeViews.iterator(); i.hasNext();) {
            VASTCreativeView creativeView = (VASTCreativeView) i.next();
            if (creativeView != null) {
                creativeView.resetAdView();
            }
        }
        try {
            if (loadTask != null) {
                // cancel(true) also interrupts the task if it is running; an exception here is
                // printed only at verbose level.
                loadTask.cancel(true);
            }
        } catch (final Exception e) {
            if (RFMLog.canLogVerbose()) e.printStackTrace();
        }
    }

    private RFMVastInfo parseVastInfo(final Bundle args) {
        if (args != null) {
            Serializable extra = args
                    .getSerializable("RFMVastInfo");

            // Any other stored type, or a missing key, falls through to a fresh RFMVastInfo.
            if (extra != null && extra instanceof RFMVastInfo) {
                vastInfo = (RFMVastInfo) extra;
                return vastInfo;
            }
        }
        return new RFMVastInfo();
    }

    private void setupCreativeListener() {
        if (creativeView == null) {
            return;
        }
        final VASTCreativeView.VASTCreativeViewListener vastCreativeViewListener = new VASTCreativeView.VASTCreativeViewListener() {

            // Load success, load failure and display failure each map to their own action on
            // broadcastId.
            @Override
            public void onAdLoaded() {
                BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_finish_loading_ad");
            }

            @Override
            public void onAdLoadFailed(String reason, boolean isCancelled) {
                // The reason and cancellation flag are not forwarded; receivers see only the
                // action.
                BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_fail_to_load_ad");
            }

            @Override
            public void onAdFailedToDisplay(String reason, boolean isCancelled) {
                BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_failed_to_display_ad");
            }

            @Override
            public void onCreativeViewEvent() {
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(tag, "adEvent", "VAST onCreativeViewEvent triggered");
                }
                trackEvent("creativeView");
            }

            @Override
            public void onImpressionEvent() {
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(tag, "adEvent", "VAST onImpressionEvent triggered");
                }
                if (vastInfo != null)
                    vastInfo.getVASTXMLInfo();

            }

            @Override
            public void onStartEvent() {
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(tag, "adEvent", "VAST onStartEvent triggered");
                }
                trackEvent("start");
                // Start is both tracked and broadcast, unlike the quartile, pause, resume and
                // collapse events, which go only to trackEvent.
                BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_video_ad_started");
            }

            @Override
            public void onFirstQuartileEvent() {
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(tag, "adEvent", "VAST onFirstQuartileEvent triggered");
                }
                trackEvent("firstQuartile");
            }

            @Override
            public void onMidpointEvent() {
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(tag, "adEvent", "VAST onMidpointEvent triggered");
                }
                trackEvent("midpoint");
            }

            @Override
            public void onThirdQuartileEvent() {
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(tag, "adEvent", "VAST onThirdQuartileEvent triggered");
                }
                trackEvent("thirdQuartile");
            }

            @Override
            public void onCompleteEvent(boolean usersChoiceClose) {
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(tag, "adRequestStatus", "VAST onCompleteEvent triggered");
                }
                trackEvent("complete");
                // on_video_ad_complete is sent only when the user chose to close;
                // on_mediator_did_displayed_ad follows in both cases, so a user close yields two
                // broadcasts in that order.
                if (usersChoiceClose) {
                    BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_video_ad_complete");
                }

                BaseBroadcastReceiver.broadcastAction(context, broadcastId, "on_mediator_did_displayed_ad");
            }

            @Override
            public void onPauseEvent() {
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(tag, "userinteraction", "VAST onPauseEvent triggered");
                }
                trackEvent("pause");
            }

            @Override
            public void onResumeEvent() {
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(tag, "userinteraction", "VAST onResumeEvent triggered");
                }
                trackEvent("resume");
            }

            @Override
            public void onCollapseEvent() {
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(tag, "userinteraction", "VAST onCollapseEvent triggered");
                }
                trackEvent("collapse");
            }

            @Override
            public void onVideoClickEvent() {
                if (RFMLog.canLogVerbose()) {
                    RFMLog.v(tag, "userinteraction", "VAST onVideoClickEvent triggered");
                }
                if (vastInfo != null) {
                    vastInfo.getVASTXMLInfo();
                }
            }

            @Override
            public void onInterstitialAdWillDismiss() {

            }

            @Override
            public void onInterstitialAdDismissed() {
                // Throws ClassCastException when the context is not an Activity; the exception is
                // caught and printed only at verbose level.
                try {
                    ((Activity)context).finish();
                } catch (final Exception e) {
                    if (RFMLog.canLogVerbose()) e.printStackTrace();
                }
            }
        };
        creativeView.setVASTCreativeViewListener(vastCreativeViewListener);
    }

    private void trackEvent(final String eventIdentifier) {
        if (vastInfo != null) {
            vastInfo.getVASTXMLInfo();
        }
    }

    @Override
    public boolean allowBackPress() {
        // Before createAdView there is no view and back is allowed; afterwards, the view's
        // canCloseVideo decides whether RFMActivity lets the back key through.
        if (creativeView != null) {
            return creativeView.canCloseVideo();
        } else {
            return true;
        }
    }
}
