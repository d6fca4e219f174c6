/*
 * Binds the firstscreen_tour layout: a ConstraintLayout root with a background view, two guide
 * views, a demo ad image, a footer text and a bubble that is itself wrapped in a
 * DialogBubbleBinding. bind looks the children up in order and stops at the first missing id. The
 * bubble's view is passed to DialogBubbleBinding.bind, so the field exposes that nested binding
 * rather than the raw view. The inflate overloads end in bind, as in the other bindings.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FirstscreenTourBinding implements ViewBinding {
  /**
   * Same object as firstscreenTourConstratintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View firstscreenTourBackground;

  /**
   * Holds a binding, not a view, so the bubble's inner views are reached through this object.
   */
  @NonNull
  public final DialogBubbleBinding firstscreenTourBubble;

  @NonNull
  public final ConstraintLayout firstscreenTourConstratintLayout;

  @NonNull
  public final ImageView firstscreenTourDemoAd;

  @NonNull
  public final TextView firstscreenTourFooter;

  /**
   * Guide views are bound as plain View, so the check accepts any view type with these ids.
   */
  @NonNull
  public final View firstscreenTourGuide1;

  @NonNull
  public final View firstscreenTourGuide2;

  private FirstscreenTourBinding(@NonNull ConstraintLayout rootView,
      @NonNull View firstscreenTourBackground, @NonNull DialogBubbleBinding firstscreenTourBubble,
      @NonNull ConstraintLayout firstscreenTourConstratintLayout,
      @NonNull ImageView firstscreenTourDemoAd, @NonNull TextView firstscreenTourFooter,
      @NonNull View firstscreenTourGuide1, @NonNull View firstscreenTourGuide2) {
    this.rootView = rootView;
    this.firstscreenTourBackground = firstscreenTourBackground;
    this.firstscreenTourBubble = firstscreenTourBubble;
    this.firstscreenTourConstratintLayout = firstscreenTourConstratintLayout;
    this.firstscreenTourDemoAd = firstscreenTourDemoAd;
    this.firstscreenTourFooter = firstscreenTourFooter;
    this.firstscreenTourGuide1 = firstscreenTourGuide1;
    this.firstscreenTourGuide2 = firstscreenTourGuide2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FirstscreenTourBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FirstscreenTourBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated tour root, not the parent, reaches bind.
    View root = inflater.inflate(R.layout.firstscreen_tour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FirstscreenTourBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported by name.
    int id;
    missingId: {
      // Here child lookups start before the root cast. A missing background or bubble is reported
      // even when the root has the wrong type.
      id = R.id.firstscreen_tour_background;
      View firstscreenTourBackground = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourBackground == null) {
        break missingId;
      }

      id = R.id.firstscreen_tour_bubble;
      View firstscreenTourBubble = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourBubble == null) {
        break missingId;
      }
      // Binding the bubble here runs any checks inside DialogBubbleBinding.bind before the
      // remaining tour lookups. Nothing in this block catches an exception it throws.
      DialogBubbleBinding binding_firstscreenTourBubble = DialogBubbleBinding.bind(firstscreenTourBubble);

      // Cast after the first two lookups, so a root that is not a ConstraintLayout throws
      // ClassCastException at this point.
      ConstraintLayout firstscreenTourConstratintLayout = (ConstraintLayout) rootView;

      id = R.id.firstscreen_tour_demo_ad;
      ImageView firstscreenTourDemoAd = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourDemoAd == null) {
        break missingId;
      }

      id = R.id.firstscreen_tour_footer;
      TextView firstscreenTourFooter = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourFooter == null) {
        break missingId;
      }

      id = R.id.firstscreen_tour_guide1;
      View firstscreenTourGuide1 = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourGuide1 == null) {
        break missingId;
      }

      id = R.id.firstscreen_tour_guide2;
      View firstscreenTourGuide2 = ViewBindings.findChildViewById(rootView, id);
      if (firstscreenTourGuide2 == null) {
        break missingId;
      }

      // The bubble argument is the nested binding built above, not the view that was found.
      return new FirstscreenTourBinding((ConstraintLayout) rootView, firstscreenTourBackground,
          binding_firstscreenTourBubble, firstscreenTourConstratintLayout, firstscreenTourDemoAd,
          firstscreenTourFooter, firstscreenTourGuide1, firstscreenTourGuide2);
    }
    // id holds the failed lookup. For example, with the background and bubble present but no demo
    // ad view, id is R.id.firstscreen_tour_demo_ad when the block breaks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
