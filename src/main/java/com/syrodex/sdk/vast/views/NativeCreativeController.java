/*
 * Builds and runs an overlay row of video controls (play/pause, elapsed time, seek bar, total
 * time, volume, full screen) that drives a MediaPlayerControl. setAnchorView builds the row and
 * must run before show, which attaches this view to the bottom of the anchor and starts refreshing
 * progress. A MessageHandler holding a weak reference runs two messages: 1 hides the controls
 * after a timeout, and 2 refreshes time and progress about once per second while the controls are
 * visible and the player is playing. Touches, keys and clicks call into the player and restart the
 * hide timeout, and the seeking flag stops refreshes while the user drags.
 */
package com.syrodex.sdk.vast.views;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.syrodex.util.RFMLog;
import com.syrodex.util.image.Drawables;

import java.lang.ref.WeakReference;
import java.util.Formatter;
import java.util.Locale;

public class NativeCreativeController extends FrameLayout {

  private final String TAG = "NativeCreativeController";

  /**
   * Callbacks the controller uses for every playback action. Positions and durations are in
   * milliseconds, which formatTime and the seek math assume.
   */
  interface MediaPlayerControl {

    void start();

    void pause();

    int getDuration();

    int getCurrentPosition();

    void seekTo(int pos);

    boolean isPlaying();

    int getBufferPercentage();

    boolean canSeekForward();

    boolean canSeekBackward();

    /**
     * The volume click handler passes the muted state it has just switched to, so true means mute.
     */
    void toggleVolumeControl(boolean mute);

    void toggleFullScreen(boolean fullscreen);

    boolean isFullScreen();

  }

  private MediaPlayerControl mediaPlayer;
  /**
   * buildControlLayout reads this reference, so setAnchorView needs it still set, which is no
   * longer the case after detach.
   */
  private WeakReference<Context> contextRef;
  private View anchorView;

  /**
   * Carries the hide (1) and progress-refresh (2) messages that MessageHandler acts on.
   */
  private Handler handler = new MessageHandler(this);

  private ProgressBar progressBar;
  private TextView endTime, currentTime;
  /**
   * seeking is true while the user drags the seek bar, visible tracks whether show has displayed
   * the row, and controlsLimited disables seeking and hides both time labels.
   */
  private boolean seeking, visible, controlsLimited;
  /**
   * Fixed ids set on the built children so bindControls can find them again with findViewById.
   */
  private final int controlsLayoutId = 10001;
  private final int playPauseId = 10002;
  private final int currentTimeId = 10003;
  private final int endTimeId = 10005;
  private final int volumeId = 10006;
  private final int fullScreenId = 10007;
  private final int seekBarId = 10008;
  private ImageButton playPauseButton, fullScreenButton, volumeButton;
  private ImageButton rewindButton, fastForwardButton;
  private ImageButton secondaryButton, tertiaryButton;
  private View.OnClickListener secondaryClickListener, tertiaryClickListener;
  /**
   * ARGB color string: alpha 0x80 over black gives a half-transparent bar.
   */
  private String backgroundColor = "#80000000";
  private boolean inlineMode, expandable;
  /**
   * formatter writes into formatBuilder, and formatTime clears the builder first so each result
   * holds only one time.
   */
  private StringBuilder formatBuilder;
  private Formatter formatter;
  private boolean volumeMuted;

  /**
   * Only stores the mode flags; no child views exist until setAnchorView builds them.
   */
  public NativeCreativeController(Context context, boolean isInlineMode, boolean isExpandable,
      boolean isVolumeMuted,
      boolean isControlsLimited) {
    super(context);
    contextRef = new WeakReference<>(context);
    inlineMode = isInlineMode;
    expandable = isExpandable;
    volumeMuted = isVolumeMuted;
    controlsLimited = isControlsLimited;
  }

  /**
   * Refreshes both icons at once. If the row is not built yet the buttons are null and these calls
   * do nothing.
   */
  void setMediaPlayer(MediaPlayerControl player) {
    mediaPlayer = player;
    updatePlayPauseIcon();
    updateFullScreenIcon();
  }

  /**
   * show later casts this view to ViewGroup and adds the controller to it. removeAllViews makes a
   * second call replace the row rather than stack a copy.
   */
  void setAnchorView(View view) {
    anchorView = view;
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.MATCH_PARENT);
    removeAllViews();
    View v = buildControlLayout();
    addView(v, params);
  }

  /**
   * Lays the children out left to right: play/pause, current time, seek bar (weight 1, so it takes
   * the leftover width), end time, volume, full screen. bindControls then reads them back by id
   * into the fields.
   */
  private View buildControlLayout() {
    LinearLayout outerLayout = new LinearLayout(contextRef.get());
    LinearLayout.LayoutParams outerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
        LayoutParams.WRAP_CONTENT);
    outerLayout.setLayoutParams(outerParams);
    outerLayout.setOrientation(LinearLayout.HORIZONTAL);
    outerLayout.setId(controlsLayoutId);
    outerLayout.setBackgroundColor(Color.parseColor(backgroundColor));

    LinearLayout.LayoutParams childWrapLPs_bottomcentered = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    childWrapLPs_bottomcentered.gravity = Gravity.BOTTOM;

    LinearLayout.LayoutParams childWrapLPs_centered = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    childWrapLPs_centered.gravity = Gravity.CENTER_VERTICAL;

    LinearLayout.LayoutParams childWrapLPs_time = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    LinearLayout.LayoutParams childWrapLPs_volume = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

    childWrapLPs_bottomcentered.gravity = Gravity.BOTTOM;
    // Converts 3 dp to pixels for the screen density; at density 2.0 this gives 6 px of margin
    // around the end-time label.
    int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, contextRef.get()
        .getResources().getDisplayMetrics());
    childWrapLPs_time.setMargins(padding, padding, padding, padding);
    childWrapLPs_time.gravity = Gravity.CENTER_VERTICAL;

    ImageButton playPauseButton = new ImageButton(contextRef.get());
    playPauseButton.setBackgroundColor(android.R.color.transparent);
    playPauseButton.setId(playPauseId);
    playPauseButton.setImageDrawable(Drawables.MEDIA_PAUSE.createDrawable(getContext()));

    TextView currentTime = new TextView(contextRef.get());
    currentTime.setTextColor(Color.WHITE);
    currentTime.setId(currentTimeId);

    LinearLayout.LayoutParams childWrapLPs_filled = new LinearLayout.LayoutParams(
        LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    childWrapLPs_filled.weight = 1;
    childWrapLPs_filled.gravity = Gravity.CENTER_VERTICAL;

    SeekBar seekBar = new SeekBar(contextRef.get());
    seekBar.setId(seekBarId);
    seekBar.setBackgroundColor(android.R.color.transparent);

    TextView endTime = new TextView(contextRef.get());
    endTime.setTextColor(Color.WHITE);
    endTime.setId(endTimeId);

    // Assigned straight to the field, not a local, so updateVolumeIcon can set its drawable before
    // bindControls runs.
    volumeButton = new ImageButton(contextRef.get());
    volumeButton.setBackgroundColor(android.R.color.transparent);
    volumeButton.setId(volumeId);
    updateVolumeIcon();

    ImageButton fullScreenButton = new ImageButton(contextRef.get());
    fullScreenButton.setBackgroundColor(android.R.color.transparent);
    fullScreenButton.setId(fullScreenId);
    fullScreenButton
        .setImageDrawable(Drawables.MEDIA_FULLSCREEN_STRETCH.createDrawable(getContext()));

    outerLayout.addView(playPauseButton, childWrapLPs_bottomcentered);
    outerLayout.addView(currentTime, childWrapLPs_centered);
    outerLayout.addView(seekBar, childWrapLPs_filled);
    outerLayout.addView(endTime, childWrapLPs_time);
    outerLayout.addView(volumeButton, childWrapLPs_volume);
    outerLayout.addView(fullScreenButton, childWrapLPs_centered);

    bindControls(outerLayout);
    // INVISIBLE rather than GONE keeps the time labels' space, so the seek bar keeps the same
    // width.
    if (controlsLimited) {
      seekBar.setEnabled(false);
      endTime.setVisibility(INVISIBLE);
      currentTime.setVisibility(INVISIBLE);
    }
    return outerLayout;
  }

  /**
   * Stores the children in fields and attaches listeners. Every later update goes through these
   * fields, so they stay null until this has run.
   */
  private void bindControls(View view) {
    playPauseButton = (ImageButton) view.findViewById(playPauseId);
    if (playPauseButton != null) {
      playPauseButton.requestFocus();
      playPauseButton.setOnClickListener(playPauseListener);
    }
    volumeButton = (ImageButton) view.findViewById(volumeId);
    if (volumeButton != null) {
      volumeButton.requestFocus();
      volumeButton.setOnClickListener(new View.OnClickListener() {

        @Override
        public void onClick(View v) {
          volumeMuted = !volumeMuted;
          mediaPlayer.toggleVolumeControl(volumeMuted);
          updateVolumeIcon();
        }
      });
      volumeButton.setVisibility(View.VISIBLE);
    }

    // In inline or expandable mode the full-screen button is hidden and gets no listener. The
    // field is still set, so updateFullScreenIcon keeps changing its drawable.
    if (expandable || inlineMode) {
      fullScreenButton = (ImageButton) view.findViewById(fullScreenId);
      if (fullScreenButton != null) {
        fullScreenButton.setVisibility(View.GONE);
      }
    } else {
      fullScreenButton = (ImageButton) view.findViewById(fullScreenId);
      if (fullScreenButton != null) {
        fullScreenButton.setVisibility(View.VISIBLE);
        fullScreenButton.requestFocus();
        fullScreenButton.setOnClickListener(fullScreenListener);
      }
    }
    progressBar = (ProgressBar) view.findViewById(seekBarId);
    if (progressBar != null) {
      if (progressBar instanceof SeekBar) {
        SeekBar seeker = (SeekBar) progressBar;
        seeker.setOnSeekBarChangeListener(seekListener);
      }
      // The range 0..1000 makes progress a per-mille of the duration, and both updateProgress and
      // onProgressChanged scale by 1000.
      progressBar.setMax(1000);
    }

    endTime = (TextView) view.findViewById(endTimeId);
    currentTime = (TextView) view.findViewById(currentTimeId);
    formatBuilder = new StringBuilder();
    formatter = new Formatter(formatBuilder, Locale.getDefault());

    bindExtraButtons();
  }

  /**
   * Uses the default hide timeout of 5000 ms.
   */
  public void show() {
    show(5000);
  }

  /**
   * Only ever disables rewind and fast-forward; setEnabled(true) is what turns them back on. An
   * IncompatibleClassChangeError thrown by the player calls is caught, and the states stay as they
   * were.
   */
  private void updateButtonStates() {
    if (mediaPlayer == null) {
      return;
    }
    try {
      if (rewindButton != null && !mediaPlayer.canSeekBackward()) {
        rewindButton.setEnabled(false);
      }
      if (fastForwardButton != null && !mediaPlayer.canSeekForward()) {
        fastForwardButton.setEnabled(false);
      }
    } catch (IncompatibleClassChangeError ex) {
    }
  }

  /**
   * Displays the row only on the first call while hidden. Every call refreshes the icons, queues
   * an immediate progress refresh and, when timeout is not 0, replaces any pending hide with one
   * after timeout ms. A timeout of 0 schedules no hide but leaves an earlier pending one in place.
   */
  public void show(int timeout) {
    if (!visible && anchorView != null) {
      updateProgress();
      if (playPauseButton != null) {
        playPauseButton.requestFocus();
      }
      updateButtonStates();
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
      // The first show adds this view to the anchor, which must be a ViewGroup or the cast throws.
      // hide only sets GONE, so later calls just make the view visible again.
      if ((getParent()) == null) {
        ((ViewGroup) anchorView).addView(this, params);
        NativeCreativeController.this.setVisibility(View.VISIBLE);
      } else {
        NativeCreativeController.this.setVisibility(View.VISIBLE);
      }
      visible = true;
    }
    updatePlayPauseIcon();
    updateFullScreenIcon();
    handler.sendEmptyMessage(2);
    Message msg = handler.obtainMessage(1);
    if (timeout != 0) {
      handler.removeMessages(1);
      handler.sendMessageDelayed(msg, timeout);
    }
  }

  boolean isVisible() {
    return visible;
  }

  /**
   * The view stays attached to the anchor. Removing message 2 ends the refresh loop until show
   * queues it again.
   */
  void hide() {
    if (anchorView == null) {
      return;
    }
    try {
      NativeCreativeController.this.setVisibility(View.GONE);
      handler.removeMessages(2);
    } catch (IllegalArgumentException ex) {
      if (RFMLog.canLogDebug()) {
        RFMLog.e("RFMMediaController", "error", "Failed to hide Video view");
      }
    }
    visible = false;
  }

  /**
   * Example: 3725000 ms is 3725 s, which gives 1 hour, 2 minutes and 5 seconds, shown as
   * "1:02:05". 65000 ms has no hours, so it is shown as "01:05".
   */
  private String formatTime(int timeMs) {
    int totalSeconds = timeMs / 1000;
    int seconds = totalSeconds % 60;
    int minutes = (totalSeconds / 60) % 60;
    int hours = totalSeconds / 3600;
    formatBuilder.setLength(0);
    if (hours > 0) {
      return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
    } else {
      return formatter.format("%02d:%02d", minutes, seconds).toString();
    }
  }

  /**
   * Returns 0 and changes nothing when there is no player or while seeking, so the bar does not
   * jump away from the user's drag. Otherwise it returns the position in ms, which MessageHandler
   * uses to time the next refresh.
   */
  private int updateProgress() {
    if (mediaPlayer == null || seeking) {
      return 0;
    }
    int position = mediaPlayer.getCurrentPosition();
    int duration = mediaPlayer.getDuration();
    if (progressBar != null) {
      // When the duration is 0 or unknown, the primary progress keeps its last value.
      if (duration > 0) {
        // Uses long so that 1000 * position cannot overflow for positions over about 35.8 minutes.
        // Example: position 30000 and duration 120000 give 250, a quarter of the bar.
        long pos = 1000L * position / duration;
        progressBar.setProgress((int) pos);
      }
      int percent = mediaPlayer.getBufferPercentage();
      // A buffer percentage of 0..100 times 10 fits the same 0..1000 scale.
      progressBar.setSecondaryProgress(percent * 10);
    }

    if (endTime != null) {
      endTime.setText(formatTime(duration));
    }
    if (currentTime != null) {
      currentTime.setText(formatTime(position));
    }
    return position;
  }

  /**
   * Any touch on the bar shows it again and consumes the event.
   */
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    show(5000);
    return true;
  }

  /**
   * Shows the controls again but returns false, so the trackball event is not consumed.
   */
  @Override
  public boolean onTrackballEvent(MotionEvent ev) {
    show(5000);
    return false;
  }

  /**
   * With no player, every key is consumed and ignored.
   */
  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {

    if (mediaPlayer == null) {
      return true;
    }

    int keyCode = event.getKeyCode();
    // Acts only on the first ACTION_DOWN, so key repeats and key-up events trigger nothing.
    final boolean uniqueDown = event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN;
    if (keyCode == KeyEvent.KEYCODE_HEADSETHOOK ||
        keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE ||
        keyCode == KeyEvent.KEYCODE_SPACE) {
      if (uniqueDown) {
        togglePlayPause();
        show(5000);
        if (playPauseButton != null) {
          playPauseButton.requestFocus();
        }
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
      if (uniqueDown && !mediaPlayer.isPlaying()) {
        mediaPlayer.start();
        updatePlayPauseIcon();
        show(5000);
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP
        || keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE) {
      if (uniqueDown && mediaPlayer.isPlaying()) {
        mediaPlayer.pause();
        updatePlayPauseIcon();
        show(5000);
      }
      return true;
    } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN
        || keyCode == KeyEvent.KEYCODE_VOLUME_UP
        || keyCode == KeyEvent.KEYCODE_VOLUME_MUTE) {
      // don't show the controls for volume adjustment
      return super.dispatchKeyEvent(event);
    } else if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_MENU) {
      if (uniqueDown) {
        hide();
      }
      return true;
    }

    // Any other key shows the controls again and is then dispatched as usual.
    show(5000);
    return super.dispatchKeyEvent(event);
  }

  /**
   * Shows the action the button will perform: the pause icon while playing, the play icon while
   * paused.
   */
  void updatePlayPauseIcon() {
    if (playPauseButton != null && mediaPlayer != null) {
      boolean playing = mediaPlayer.isPlaying();
      if (playing) {
        playPauseButton.setImageDrawable(Drawables.MEDIA_PAUSE
            .createDrawable(getContext()));
      } else {
        playPauseButton.setImageDrawable(Drawables.MEDIA_PLAY
            .createDrawable(getContext()));
      }
    }
  }

  /**
   * Shows the shrink icon while the player reports full screen, and the stretch icon otherwise.
   */
  void updateFullScreenIcon() {
    if (fullScreenButton != null && mediaPlayer != null) {
      boolean fullscreen = mediaPlayer.isFullScreen();
      if (fullscreen) {
        fullScreenButton.setImageDrawable(Drawables.MEDIA_FULLSCREEN_SHRINK
            .createDrawable(getContext()));
      } else {
        fullScreenButton.setImageDrawable(Drawables.MEDIA_FULLSCREEN_STRETCH
            .createDrawable(getContext()));
      }
    }
  }

  private OnClickListener playPauseListener = new OnClickListener() {

    @Override
    public void onClick(View v) {
      togglePlayPause();
      show(5000);
    }
  };

  /**
   * Always passes false to toggleFullScreen; the icon is refreshed from isFullScreen by the show
   * call that follows.
   */
  private OnClickListener fullScreenListener = new OnClickListener() {

    @Override
    public void onClick(View v) {
      RFMLog.d(TAG, "native", "Full screen clicked ");
      requestFullScreen(false);
      show(5000);
    }
  };

  /**
   * Does nothing without a player. The icon is refreshed from isPlaying after the call, so it
   * reflects the player's actual state.
   */
  private void togglePlayPause() {
    if (mediaPlayer == null) {
      return;
    }
    if (mediaPlayer.isPlaying()) {
      mediaPlayer.pause();
    } else {
      mediaPlayer.start();
    }
    updatePlayPauseIcon();
  }

  /**
   * An exception while creating a drawable is logged at verbose or debug level and not thrown, so
   * a volume click still completes.
   */
  private void updateVolumeIcon() {
    if (volumeButton == null) {
      return;
    }
    try {
      if (volumeMuted) {
        volumeButton.setImageDrawable(Drawables.VOLUME_OFF
            .createDrawable(getContext()));
      } else {
        volumeButton.setImageDrawable(Drawables.VOLUME_ON
            .createDrawable(getContext()));
      }
    } catch (Exception e) {
      if (RFMLog.canLogVerbose()) {
        e.printStackTrace();
      } else if (RFMLog.canLogDebug()) {
        RFMLog.d(TAG, "vast", "Failed to set icon for Volume button");
      }
    }
  }

  private void requestFullScreen(boolean fullscreen) {
    if (mediaPlayer == null) {
      return;
    }
    mediaPlayer.toggleFullScreen(fullscreen);
  }

  /**
   * Keeps the bar, the player position and the refresh loop consistent while the user drags the
   * seek bar.
   */
  private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {

    public void onStartTrackingTouch(SeekBar bar) {
      // A timeout of 3600000 ms (one hour) keeps the controls up for the whole drag, and removing
      // message 2 stops the refresh loop from moving the thumb.
      show(3600000);

      seeking = true;
      handler.removeMessages(2);
    }

    public void onProgressChanged(SeekBar bar, int progress, boolean fromuser) {
      // Ignores players that cannot seek in either direction.
      if (mediaPlayer == null || !(mediaPlayer.canSeekBackward() || mediaPlayer.canSeekForward())) {
        return;
      }
      // Changes made by updateProgress arrive with fromuser false and must not seek, or each
      // refresh would seek the player.
      if (!fromuser) {
        return;
      }
      // Turns per-mille back into ms; with duration 120000, progress 250 seeks to 30000. long
      // keeps duration * progress from overflowing.
      long newposition = ((long) mediaPlayer.getDuration() * progress) / 1000L;
      mediaPlayer.seekTo((int) newposition);
      if (currentTime != null) {
        currentTime.setText(formatTime((int) newposition));
      }
    }

    // Clears seeking before updateProgress, which does nothing while seeking is set. It then
    // brings back the 5000 ms timeout and restarts the refresh loop.
    public void onStopTrackingTouch(SeekBar bar) {
      seeking = false;
      updateProgress();
      updatePlayPauseIcon();
      show(5000);

      handler.sendEmptyMessage(2);

    }
  };

  /**
   * The secondary and tertiary buttons are enabled only when they have a click listener.
   * updateButtonStates then disables rewind and fast-forward again if the player cannot seek that
   * way.
   */
  public void setEnabled(boolean enabled) {
    if (fastForwardButton != null) {
      fastForwardButton.setEnabled(enabled);
    }
    if (rewindButton != null) {
      rewindButton.setEnabled(enabled);
    }
    if (secondaryButton != null) {
      secondaryButton.setEnabled(enabled && (secondaryClickListener != null));
    }
    if (tertiaryButton != null) {
      tertiaryButton.setEnabled(enabled && (tertiaryClickListener != null));
    }
    if (progressBar != null) {
      progressBar.setEnabled(enabled);
    }
    updateButtonStates();
    super.setEnabled(enabled);
  }

  private OnClickListener rewindListener = new OnClickListener() {

    public void onClick(View v) {
      if (mediaPlayer == null) {
        return;
      }

      int pos = mediaPlayer.getCurrentPosition();
      // Jumps back 5 seconds from the current position and updates the bar at once rather than
      // waiting for the next refresh.
      pos -= 5000; // milliseconds
      mediaPlayer.seekTo(pos);
      updateProgress();

      show(5000);
    }
  };

  private OnClickListener fastForwardListener = new OnClickListener() {

    public void onClick(View v) {
      if (mediaPlayer == null) {
        return;
      }

      int pos = mediaPlayer.getCurrentPosition();
      // Jumps forward 15 seconds, the same way rewind jumps back.
      pos += 15000; // milliseconds
      mediaPlayer.seekTo(pos);
      updateProgress();

      show(5000);
    }
  };

  /**
   * Buttons without a listener are disabled, so a click can never reach a null handler.
   */
  private void bindExtraButtons() {

    if (secondaryButton != null) {
      secondaryButton.setOnClickListener(secondaryClickListener);
      secondaryButton.setEnabled(secondaryClickListener != null);
    }

    if (tertiaryButton != null) {
      tertiaryButton.setOnClickListener(tertiaryClickListener);
      tertiaryButton.setEnabled(tertiaryClickListener != null);
    }
  }

  /**
   * A static class with a weak reference, so messages still queued do not keep the controller
   * alive.
   */
  private static class MessageHandler extends Handler {

    private final WeakReference controllerRef;

    MessageHandler(NativeCreativeController controller) {
      controllerRef = new WeakReference(controller);
    }

    @Override
    public void handleMessage(Message msg) {
      NativeCreativeController controller = (NativeCreativeController) controllerRef.get();

      // Drops the message if the controller has been collected or has no player, which also ends
      // the refresh loop.
      if (controller == null || controller.mediaPlayer == null) {
        return;
      }

      int pos;
      switch (msg.what) {

        case 1:
          controller.hide();
          break;
        case 2:
          pos = controller.updateProgress();
          if (!controller.seeking && controller.visible && controller.mediaPlayer.isPlaying()) {
            msg = obtainMessage(2);
            // Times the next refresh for the next whole second of playback: at pos 12300 the delay
            // is 1000 - 300 = 700 ms.
            sendMessageDelayed(msg, 1000 - (pos % 1000)); // update only
            // if we are
            // playing and
            // not
            // seeking
          }
          break;

      }

    }
  }

  /**
   * Only clears the context reference; the views already built keep working, but setAnchorView
   * must not be called after this.
   */
  void detach() {
    contextRef = null;
  }
}
