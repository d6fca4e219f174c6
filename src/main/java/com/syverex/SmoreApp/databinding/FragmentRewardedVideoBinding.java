/*
 * Wraps the fragment_rewarded_video layout, whose root is a CardView with seven required child
 * views. inflate creates the tree and calls bind on its root. bind finds each child by id in a
 * fixed order and keeps it in a public final field. At the first id with no matching view it
 * throws a NullPointerException naming that id, so a binding is only ever built with all seven
 * views present.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentRewardedVideoBinding implements ViewBinding {
  /**
   * CardView root handed to bind and returned by getRoot; the seven public fields are views found
   * beneath it.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ListView debugItems;

  @NonNull
  public final FrameLayout fragmentRewardedVideoAd;

  @NonNull
  public final TextView fragmentRewardedVideoLeftToWatch;

  @NonNull
  public final LinearLayout fragmentRewardedVideoPlay;

  @NonNull
  public final TextView rewardedVideoPlayText;

  @NonNull
  public final ProgressBar rewardedVideoPreloader;

  @NonNull
  public final ScrollView scroll;

  /**
   * Private, so bind is the only way to get an instance, and it calls this only after every lookup
   * has returned a view.
   */
  private FragmentRewardedVideoBinding(@NonNull CardView rootView, @NonNull ListView debugItems,
      @NonNull FrameLayout fragmentRewardedVideoAd,
      @NonNull TextView fragmentRewardedVideoLeftToWatch,
      @NonNull LinearLayout fragmentRewardedVideoPlay, @NonNull TextView rewardedVideoPlayText,
      @NonNull ProgressBar rewardedVideoPreloader, @NonNull ScrollView scroll) {
    this.rootView = rootView;
    this.debugItems = debugItems;
    this.fragmentRewardedVideoAd = fragmentRewardedVideoAd;
    this.fragmentRewardedVideoLeftToWatch = fragmentRewardedVideoLeftToWatch;
    this.fragmentRewardedVideoPlay = fragmentRewardedVideoPlay;
    this.rewardedVideoPlayText = rewardedVideoPlayText;
    this.rewardedVideoPreloader = rewardedVideoPreloader;
    this.scroll = scroll;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attach; the caller decides where the returned root goes.
   */
  @NonNull
  public static FragmentRewardedVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is only used by the inflater for layout params. With attachToParent true it must be
   * non-null, since addView is then called on it.
   */
  @NonNull
  public static FragmentRewardedVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_rewarded_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CardView that contains all seven listed ids.
   */
  @NonNull
  public static FragmentRewardedVideoBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; after a break it still holds the id whose search returned
    // null.
    int id;
    // Each null result breaks out of this block, skipping both the constructor and the later
    // lookups. Example: with debug_items and fragment_rewarded_video_ad present but
    // fragment_rewarded_video_left_to_watch absent, id stays at that third id and the exception
    // message names it.
    missingId: {
      id = R.id.debug_items;
      ListView debugItems = ViewBindings.findChildViewById(rootView, id);
      if (debugItems == null) {
        break missingId;
      }

      id = R.id.fragment_rewarded_video_ad;
      FrameLayout fragmentRewardedVideoAd = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRewardedVideoAd == null) {
        break missingId;
      }

      id = R.id.fragment_rewarded_video_left_to_watch;
      TextView fragmentRewardedVideoLeftToWatch = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRewardedVideoLeftToWatch == null) {
        break missingId;
      }

      id = R.id.fragment_rewarded_video_play;
      LinearLayout fragmentRewardedVideoPlay = ViewBindings.findChildViewById(rootView, id);
      if (fragmentRewardedVideoPlay == null) {
        break missingId;
      }

      id = R.id.rewarded_video_play_text;
      TextView rewardedVideoPlayText = ViewBindings.findChildViewById(rootView, id);
      if (rewardedVideoPlayText == null) {
        break missingId;
      }

      id = R.id.rewarded_video_preloader;
      ProgressBar rewardedVideoPreloader = ViewBindings.findChildViewById(rootView, id);
      if (rewardedVideoPreloader == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      // The CardView cast throws ClassCastException if the layout root is another type; it is
      // reached only after all seven views were found.
      return new FragmentRewardedVideoBinding((CardView) rootView, debugItems, fragmentRewardedVideoAd,
          fragmentRewardedVideoLeftToWatch, fragmentRewardedVideoPlay, rewardedVideoPlayText,
          rewardedVideoPreloader, scroll);
    }
    // Resolves the numeric id to its full resource name so the message says which view the layout
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
