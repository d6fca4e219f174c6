/*
 * Binds the rewarded-video-completed dialog layout: a LinearLayout root with a close control
 * wrapped in XButton2Binding, a Button and a FrameLayout. inflate builds the tree and hands the
 * root to bind. bind looks up the three children in order and either returns a binding with all
 * fields set or throws a NullPointerException naming the first missing id.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogRewardedVideoCompletedBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XButton2Binding dialogRewardedVideoClose;

  @NonNull
  public final Button dialogRewardedVideoMore;

  /**
   * Exposed as a FrameLayout container; bind resolves none of its children.
   */
  @NonNull
  public final FrameLayout fragmentRewardedVideoCompletedAd;

  private DialogRewardedVideoCompletedBinding(@NonNull LinearLayout rootView,
      @NonNull XButton2Binding dialogRewardedVideoClose, @NonNull Button dialogRewardedVideoMore,
      @NonNull FrameLayout fragmentRewardedVideoCompletedAd) {
    this.rootView = rootView;
    this.dialogRewardedVideoClose = dialogRewardedVideoClose;
    this.dialogRewardedVideoMore = dialogRewardedVideoMore;
    this.fragmentRewardedVideoCompletedAd = fragmentRewardedVideoCompletedAd;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRewardedVideoCompletedBinding inflate(@NonNull LayoutInflater inflater) {
    // The root stays detached, with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRewardedVideoCompletedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching; addView attaches on request and then needs parent
    // to be non-null.
    View root = inflater.inflate(R.layout.dialog_rewarded_video_completed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRewardedVideoCompletedBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported after the block.
    int id;
    // If dialog_rewarded_video_close is found but dialog_rewarded_video_more is not,
    // XButton2Binding.bind has already run on the close view before the exception is thrown.
    missingId: {
      id = R.id.dialog_rewarded_video_close;
      View dialogRewardedVideoClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogRewardedVideoClose == null) {
        break missingId;
      }
      XButton2Binding binding_dialogRewardedVideoClose = XButton2Binding.bind(dialogRewardedVideoClose);

      id = R.id.dialog_rewarded_video_more;
      Button dialogRewardedVideoMore = ViewBindings.findChildViewById(rootView, id);
      if (dialogRewardedVideoMore == null) {
        break missingId;
      }

      id = R.id.fragment_rewarded_video_completed_ad;
      FrameLayout fragmentRewardedVideoCompletedAd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRewardedVideoCompletedAd == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new DialogRewardedVideoCompletedBinding((LinearLayout) rootView,
          binding_dialogRewardedVideoClose, dialogRewardedVideoMore,
          fragmentRewardedVideoCompletedAd);
    }
    // The message text is the resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
