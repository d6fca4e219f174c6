/*
 * Holds direct references to the views of the lockscreen_native_app_ad_v1 layout, so callers can
 * fill the ad's title, body, image, media and rating areas without repeated ID lookups. The
 * inflate overloads create the layout and pass its root to bind. bind either finds all twelve
 * required children or throws, naming the first one it could not find. Every view field is final
 * and set once in the private constructor, so instances come only from inflate or bind.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class LockscreenNativeAppAdV1Binding implements ViewBinding {
  /**
   * The layout's top-level view, exposed through getRoot. bind casts whatever root it receives to
   * RelativeLayout, so the layout's root element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView bodyTextView;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final ConstraintLayout containerData;

  @NonNull
  public final ImageView imageView5;

  @NonNull
  public final ImageView img;

  @NonNull
  public final CardView imgContainer;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final FrameLayout mediaView;

  @NonNull
  public final FrameLayout ratingBarContainer;

  @NonNull
  public final TextView sponsored;

  @NonNull
  public final LinearLayout sponsoredGroup;

  @NonNull
  public final TextView titleTextView;

  /**
   * Private, so every instance has passed bind's null checks. The arguments are stored as given
   * and are not checked again.
   */
  private LockscreenNativeAppAdV1Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView bodyTextView, @NonNull Button btnMore,
      @NonNull ConstraintLayout containerData, @NonNull ImageView imageView5, @NonNull ImageView img,
      @NonNull CardView imgContainer, @NonNull LinearLayout linearLayout,
      @NonNull FrameLayout mediaView, @NonNull FrameLayout ratingBarContainer,
      @NonNull TextView sponsored, @NonNull LinearLayout sponsoredGroup,
      @NonNull TextView titleTextView) {
    this.rootView = rootView;
    this.bodyTextView = bodyTextView;
    this.btnMore = btnMore;
    this.containerData = containerData;
    this.imageView5 = imageView5;
    this.img = img;
    this.imgContainer = imgContainer;
    this.linearLayout = linearLayout;
    this.mediaView = mediaView;
    this.ratingBarContainer = ratingBarContainer;
    this.sponsored = sponsored;
    this.sponsoredGroup = sponsoredGroup;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes from XML are not turned into layout
   * params until the caller adds the root to a container.
   */
  @NonNull
  public static LockscreenNativeAppAdV1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced to add the
   * root.
   */
  @NonNull
  public static LockscreenNativeAppAdV1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach set to false lets the parent build layout params
    // for the root. The root joins the hierarchy only if the next step adds it.
    View root = inflater.inflate(R.layout.lockscreen_native_app_ad_v1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LockscreenNativeAppAdV1Binding bind(@NonNull View rootView) {
    int missingId;
    // The labeled block gives failures a single exit. Each null lookup records its ID and breaks
    // to the throw below, while success returns from inside the block, so code after the block
    // runs only on failure.
    missingId: {
      // Lookups run in field order and stop at the first miss. If both body_text_view and btnMore
      // are absent, only body_text_view is reported.
      TextView bodyTextView = ViewBindings.findChildViewById(rootView, R.id.body_text_view);
      if (bodyTextView == null) {
        missingId = R.id.body_text_view;
        break missingId;
      }
      Button btnMore = ViewBindings.findChildViewById(rootView, R.id.btnMore);
      if (btnMore == null) {
        missingId = R.id.btnMore;
        break missingId;
      }
      ConstraintLayout containerData = ViewBindings.findChildViewById(rootView, R.id.container_data);
      if (containerData == null) {
        missingId = R.id.container_data;
        break missingId;
      }
      ImageView imageView5 = ViewBindings.findChildViewById(rootView, R.id.imageView5);
      if (imageView5 == null) {
        missingId = R.id.imageView5;
        break missingId;
      }
      ImageView img = ViewBindings.findChildViewById(rootView, R.id.img);
      if (img == null) {
        missingId = R.id.img;
        break missingId;
      }
      CardView imgContainer = ViewBindings.findChildViewById(rootView, R.id.img_container);
      if (imgContainer == null) {
        missingId = R.id.img_container;
        break missingId;
      }
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, R.id.linearLayout);
      if (linearLayout == null) {
        missingId = R.id.linearLayout;
        break missingId;
      }
      FrameLayout mediaView = ViewBindings.findChildViewById(rootView, R.id.mediaView);
      if (mediaView == null) {
        missingId = R.id.mediaView;
        break missingId;
      }
      FrameLayout ratingBarContainer = ViewBindings.findChildViewById(rootView, R.id.ratingBarContainer);
      if (ratingBarContainer == null) {
        missingId = R.id.ratingBarContainer;
        break missingId;
      }
      TextView sponsored = ViewBindings.findChildViewById(rootView, R.id.sponsored);
      if (sponsored == null) {
        missingId = R.id.sponsored;
        break missingId;
      }
      LinearLayout sponsoredGroup = ViewBindings.findChildViewById(rootView, R.id.sponsored_group);
      if (sponsoredGroup == null) {
        missingId = R.id.sponsored_group;
        break missingId;
      }
      TextView titleTextView = ViewBindings.findChildViewById(rootView, R.id.title_text_view);
      if (titleTextView == null) {
        missingId = R.id.title_text_view;
        break missingId;
      }
      // Reached only when all twelve lookups succeeded. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new LockscreenNativeAppAdV1Binding((RelativeLayout) rootView, bodyTextView, btnMore,
          containerData, imageView5, img, imgContainer, linearLayout, mediaView, ratingBarContainer,
          sponsored, sponsoredGroup, titleTextView);
    }
    // Converts the numeric ID into its full resource name in package:type/entry form. For example,
    // a missing btnMore gives a name ending in id/btnMore.
    String resourceName = rootView.getResources().getResourceName(missingId);
    // This NullPointerException means the layout lacks a required view, not that an argument was
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }
}
