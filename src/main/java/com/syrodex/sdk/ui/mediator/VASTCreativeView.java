/*
 * Contract between a VAST video view and its owner. The owner passes parsed VAST info to
 * loadAdContent, shows it with displayCreative and clears it with resetAdView. The view reports
 * load results, playback and tracking milestones, and interstitial dismissal through
 * VASTCreativeViewListener.
 */
package com.syrodex.sdk.ui.mediator;

import com.syrodex.sdk.vast.RFMVastInfo;

/**
 * A view that plays a VAST creative and reports its playback events to a listener.
 */
public interface VASTCreativeView {

    interface VASTCreativeViewListener {

        void onAdLoaded();

        void onAdLoadFailed(String reason, boolean isCancelled);

        void onAdFailedToDisplay(String reason, boolean isCancelled);

        void onCreativeViewEvent();

        void onImpressionEvent();

        void onStartEvent();

        void onFirstQuartileEvent();

        void onMidpointEvent();

        void onThirdQuartileEvent();

        void onCompleteEvent(boolean usersChoiceClose);

        void onPauseEvent();

        void onResumeEvent();

        void onCollapseEvent();

        void onVideoClickEvent();

        void onInterstitialAdWillDismiss();

        void onInterstitialAdDismissed();
    }

    void loadAdContent(RFMVastInfo vastInfo);

    void displayCreative();

    void resetAdView();
}
