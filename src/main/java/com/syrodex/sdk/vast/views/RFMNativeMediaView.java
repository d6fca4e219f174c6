/*
 * Plays a VAST video in a VideoView with NativeCreativeController's controls over it, following
 * the AdImplementation order. createAdView builds the view and wires the controller to it; load
 * picks the video source; show starts playback and the controls; destroy stops both.
 */
package com.syrodex.sdk.vast.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.syrodex.sdk.ui.mediator.AdImplementation;
import com.syrodex.sdk.vast.RFMVastInfo;

import java.io.Serializable;

/**
 * Native video creative: the video of the "RFMVastInfo" extra (cached video first, otherwise the best
 * matching media file) with NativeCreativeController's playback controls over it. A rewarded video gets
 * the limited controls (no seeking).
 */
public class RFMNativeMediaView extends FrameLayout implements AdImplementation {

  private final RFMVastInfo vastInfo;
  private VideoView videoView;
  private NativeCreativeController controller;
  private MediaPlayer player;
  private boolean fullScreen;

  public RFMNativeMediaView(Context context, AttributeSet attrs, Bundle args) {
    super(context, attrs);
    Serializable extra = args.getSerializable("RFMVastInfo");
    // A missing or wrong-typed extra falls back to an empty RFMVastInfo instead of failing.
    vastInfo = extra instanceof RFMVastInfo ? (RFMVastInfo) extra : new RFMVastInfo();
    fullScreen = vastInfo.isfullScreen();
  }

  @Override
  public View createAdView() {
    // load, show and destroy use videoView and controller, so they need this method called first.
    videoView = new VideoView(getContext());
    addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
      @Override
      public void onPrepared(MediaPlayer mp) {
        // The player exists only once the video is prepared; muting before that has no effect.
        player = mp;
      }
    });
    controller = new NativeCreativeController(getContext(), false, false, false, vastInfo.isRewardedVideo());
    controller.setMediaPlayer(new NativeCreativeController.MediaPlayerControl() {
      public void start() { videoView.start(); }
      public void pause() { videoView.pause(); }
      public int getDuration() { return videoView.getDuration(); }
      public int getCurrentPosition() { return videoView.getCurrentPosition(); }
      public void seekTo(int pos) { videoView.seekTo(pos); }
      public boolean isPlaying() { return videoView.isPlaying(); }
      public int getBufferPercentage() { return videoView.getBufferPercentage(); }
      public boolean canSeekForward() { return videoView.canSeekForward(); }
      public boolean canSeekBackward() { return videoView.canSeekBackward(); }

      public void toggleVolumeControl(boolean mute) {
        if (player != null) {
          // Sets both channels: 0 mutes, 1 is full volume.
          player.setVolume(mute ? 0f : 1f, mute ? 0f : 1f);
        }
      }

      // Only records the flag that the controller reads back through isFullScreen.
      public void toggleFullScreen(boolean fullscreen) { fullScreen = fullscreen; }
      public boolean isFullScreen() { return fullScreen; }
    });
    controller.setAnchorView(this);
    return this;
  }

  @Override
  public void load() {
    // With neither URI set, no video is set and show has nothing to play.
    String uri = vastInfo.getCachedVideoURI() != null ? vastInfo.getCachedVideoURI() : vastInfo.getBestMatchUriStr();
    if (uri != null) {
      videoView.setVideoURI(Uri.parse(uri));
    }
  }

  @Override
  public void show() {
    videoView.start();
    controller.show();
  }

  @Override
  public void destroy() {
    videoView.stopPlayback();
    controller.detach();
  }

  @Override
  public boolean allowBackPress() {
    // Back always closes the ad, rewarded or not.
    return true;
  }
}
