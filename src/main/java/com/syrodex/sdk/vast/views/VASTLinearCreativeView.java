/*
 * Plays a video ad creative in a full-size, centred VideoView. The listener hears every outcome.
 * loadAdContent picks the source, prefers the cached file, and reports loaded or failed.
 * displayCreative starts playback and reports the start. Playback ends with the completion
 * callback, or a player error is reported as a display failure. loadAdContent has to run before
 * displayCreative, or the VideoView has no source to start.
 */
package com.syrodex.sdk.vast.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.syrodex.sdk.ui.mediator.VASTCreativeView;
import com.syrodex.sdk.vast.RFMVastInfo;

/**
 * Plays a linear (video) VAST creative: the cached video when there is one, otherwise the best
 * matching media file. A rewarded video can be closed only once it has played to the end.
 */
public class VASTLinearCreativeView extends FrameLayout implements VASTCreativeView {

  private final VideoView videoView;
  private RFMVastInfo vastInfo;
  private VASTCreativeViewListener listener;
  /**
   * Set only by the completion callback and never cleared, not even by resetAdView. Once the video
   * has ended, canCloseVideo stays true for this view.
   */
  private boolean completed;

  public VASTLinearCreativeView(Context context, AttributeSet attrs, RFMVastInfo vastInfo,
      VASTCreativeViewListener listener) {
    super(context, attrs);
    this.vastInfo = vastInfo;
    this.listener = listener;
    videoView = new VideoView(context);
    addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
      @Override
      public void onCompletion(MediaPlayer mp) {
        completed = true;
        // The listener is read through the outer instance when the callback fires, so a listener
        // swapped in with setVASTCreativeViewListener after construction also gets the event.
        VASTLinearCreativeView.this.listener.onCompleteEvent(false);
      }
    });
    videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
      @Override
      public boolean onError(MediaPlayer mp, int what, int extra) {
        VASTLinearCreativeView.this.listener.onAdFailedToDisplay("Video error " + what, false);
        // Returning true marks the error as handled, so VideoView shows no error dialog of its
        // own.
        return true;
      }
    });
  }

  public void setVASTCreativeViewListener(VASTCreativeViewListener listener) {
    this.listener = listener;
  }

  @Override
  public void loadAdContent(RFMVastInfo vastInfo) {
    this.vastInfo = vastInfo;
    // A cached local file wins over the network URI. The ad fails to load only when both are null.
    String uri = vastInfo.getCachedVideoURI() != null ? vastInfo.getCachedVideoURI() : vastInfo.getBestMatchUriStr();
    if (uri == null) {
      listener.onAdLoadFailed("No media file in the VAST info", false);
      return;
    }
    videoView.setVideoURI(Uri.parse(uri));
    listener.onAdLoaded();
  }

  @Override
  public void displayCreative() {
    videoView.start();
    listener.onStartEvent();
  }

  @Override
  public void resetAdView() {
    videoView.stopPlayback();
  }

  public boolean canCloseVideo() {
    // A rewarded video not yet played to the end gives false. Any other video gives true, whether
    // or not it has ended.
    return !vastInfo.isRewardedVideo() || completed;
  }
}
