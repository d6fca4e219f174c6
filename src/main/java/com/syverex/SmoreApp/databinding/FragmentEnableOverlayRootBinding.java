/*
 * Holds typed references to the views of the fragment_enable_overlay_root layout, whose root is a
 * ConstraintLayout. These include a ViewPager2, a dots indicator, a button and four text views.
 * The inflate overloads inflate the layout and hand it to bind. bind resolves seven required
 * children in a fixed order and throws with the resource name of the first one missing. A returned
 * instance therefore has all fields non-null and fixed.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.syverex.SmoreApp.R;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

public final class FragmentEnableOverlayRootBinding {
  /**
   * Private, so callers reach the root only through getRoot or getRoot_2.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Comes from an external dots-indicator library. It is resolved only here; this class does not
   * link it to viewPager.
   */
  @NonNull
  public final DotsIndicator dotsIndicator;

  @NonNull
  public final Button enableLockscreenButton;

  @NonNull
  public final TextView onboardingSubtitle;

  @NonNull
  public final TextView onboardingTitle;

  @NonNull
  public final TextView skip;

  @NonNull
  public final TextView troubleLockscreen;

  /**
   * A ViewPager2 found by id. Its adapter and pages are not set by this class.
   */
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentEnableOverlayRootBinding(@NonNull ConstraintLayout rootView,
      @NonNull DotsIndicator dotsIndicator, @NonNull Button enableLockscreenButton,
      @NonNull TextView onboardingSubtitle, @NonNull TextView onboardingTitle,
      @NonNull TextView skip, @NonNull TextView troubleLockscreen, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.dotsIndicator = dotsIndicator;
    this.enableLockscreenButton = enableLockscreenButton;
    this.onboardingSubtitle = onboardingSubtitle;
    this.onboardingTitle = onboardingTitle;
    this.skip = skip;
    this.troubleLockscreen = troubleLockscreen;
    this.viewPager = viewPager;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRoot_2, so both getters return the same ConstraintLayout.
    return getRoot_2();
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentEnableOverlayRootBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no attachment and no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnableOverlayRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater reads layout params from parent but does not attach; the addView below does.
    // With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_enable_overlay_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnableOverlayRootBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves it at the first absent view. For example,
    // if skip is missing, four lookups succeed and the message names skip.
    missingId: {
      id = R.id.dots_indicator;
      DotsIndicator dotsIndicator = ViewBindings.findChildViewById(rootView, id);
      if (dotsIndicator == null) {
        break missingId;
      }

      // The same id constant is also used by FragmentEnableDisplayOverOtherAppsBinding, since R
      // ids are shared across layouts.
      id = R.id.enableLockscreenButton;
      Button enableLockscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (enableLockscreenButton == null) {
        break missingId;
      }

      id = R.id.onboarding_subtitle;
      TextView onboardingSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingSubtitle == null) {
        break missingId;
      }

      id = R.id.onboarding_title;
      TextView onboardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingTitle == null) {
        break missingId;
      }

      id = R.id.skip;
      TextView skip = ViewBindings.findChildViewById(rootView, id);
      if (skip == null) {
        break missingId;
      }

      id = R.id.troubleLockscreen;
      TextView troubleLockscreen = ViewBindings.findChildViewById(rootView, id);
      if (troubleLockscreen == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentEnableOverlayRootBinding((ConstraintLayout) rootView, dotsIndicator,
          enableLockscreenButton, onboardingSubtitle, onboardingTitle, skip, troubleLockscreen,
          viewPager);
    }
    // Runs only after a break, turning the failing id into its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
