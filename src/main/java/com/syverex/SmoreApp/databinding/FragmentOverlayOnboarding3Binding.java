/*
 * Wraps the inflated overlay onboarding layout, whose root is a RelativeLayout, and keeps direct
 * references to its thirteen required child views so callers skip repeated id lookups. Both
 * inflate overloads inflate the layout, may attach it to a parent, and pass the root to bind. bind
 * looks up each id in a fixed order and then either builds the binding through the private
 * constructor or throws an exception that names the first view it could not find. Every field is
 * final and points into the same tree that getRoot returns.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentOverlayOnboarding3Binding implements ViewBinding {
  /**
   * The top of the bound tree. bind casts whatever view it receives to RelativeLayout, so a root
   * of any other class fails with ClassCastException, and only after every child lookup has
   * succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Guideline appNameBottom;

  @NonNull
  public final Guideline appNameTop;

  @NonNull
  public final Guideline appVersionBottom;

  /**
   * The lookup's generic return type is cast at this assignment, so a view with this id that is
   * not an AppCompatTextView fails with ClassCastException rather than a missing-view error.
   */
  @NonNull
  public final AppCompatTextView appVersionName;

  @NonNull
  public final Guideline appVersionTop;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final Guideline logoBottom;

  @NonNull
  public final Guideline logoEnd;

  @NonNull
  public final Guideline logoStart;

  @NonNull
  public final Guideline logoTop;

  @NonNull
  public final ImageView onboardingScreenImage;

  @NonNull
  public final TextView onboardingStep;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Private, so instances come only from bind, which passes each argument only after checking that
   * it is non-null.
   */
  private FragmentOverlayOnboarding3Binding(@NonNull RelativeLayout rootView,
      @NonNull Guideline appNameBottom, @NonNull Guideline appNameTop,
      @NonNull Guideline appVersionBottom, @NonNull AppCompatTextView appVersionName,
      @NonNull Guideline appVersionTop, @NonNull Guideline endGuideline,
      @NonNull Guideline logoBottom, @NonNull Guideline logoEnd, @NonNull Guideline logoStart,
      @NonNull Guideline logoTop, @NonNull ImageView onboardingScreenImage,
      @NonNull TextView onboardingStep, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.appNameBottom = appNameBottom;
    this.appNameTop = appNameTop;
    this.appVersionBottom = appVersionBottom;
    this.appVersionName = appVersionName;
    this.appVersionTop = appVersionTop;
    this.endGuideline = endGuideline;
    this.logoBottom = logoBottom;
    this.logoEnd = logoEnd;
    this.logoStart = logoStart;
    this.logoTop = logoTop;
    this.onboardingScreenImage = onboardingScreenImage;
    this.onboardingStep = onboardingStep;
    this.startGuideline = startGuideline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Hands back the stored root itself, so attaching or removing it moves every bound child view
    // with it.
    return rootView;
  }

  @NonNull
  public static FragmentOverlayOnboarding3Binding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's own layout_* attributes on the root get no parent params
    // and the root stays detached, so the caller must add getRoot() to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayOnboarding3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the inflater returns the layout's root and not the parent,
    // while a non-null parent still supplies layout params. If attachToParent is true, parent must
    // be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_overlay_onboarding_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView, so a layout missing a view still throws, but with the root already
    // added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayOnboarding3Binding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent only the earliest is reported:
      // if app_name_top and logo_top are both missing, id still holds R.id.app_name_top at the
      // break.
      id = R.id.app_name_bottom;
      Guideline appNameBottom = ViewBindings.findChildViewById(rootView, id);
      if (appNameBottom == null) {
        break missingId;
      }

      id = R.id.app_name_top;
      Guideline appNameTop = ViewBindings.findChildViewById(rootView, id);
      if (appNameTop == null) {
        break missingId;
      }

      id = R.id.app_version_bottom;
      Guideline appVersionBottom = ViewBindings.findChildViewById(rootView, id);
      if (appVersionBottom == null) {
        break missingId;
      }

      id = R.id.app_version_name;
      AppCompatTextView appVersionName = ViewBindings.findChildViewById(rootView, id);
      if (appVersionName == null) {
        break missingId;
      }

      id = R.id.app_version_top;
      Guideline appVersionTop = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTop == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.logo_bottom;
      Guideline logoBottom = ViewBindings.findChildViewById(rootView, id);
      if (logoBottom == null) {
        break missingId;
      }

      id = R.id.logo_end;
      Guideline logoEnd = ViewBindings.findChildViewById(rootView, id);
      if (logoEnd == null) {
        break missingId;
      }

      id = R.id.logo_start;
      Guideline logoStart = ViewBindings.findChildViewById(rootView, id);
      if (logoStart == null) {
        break missingId;
      }

      id = R.id.logo_top;
      Guideline logoTop = ViewBindings.findChildViewById(rootView, id);
      if (logoTop == null) {
        break missingId;
      }

      id = R.id.onboardingScreenImage;
      ImageView onboardingScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenImage == null) {
        break missingId;
      }

      id = R.id.onboarding_step;
      TextView onboardingStep = ViewBindings.findChildViewById(rootView, id);
      if (onboardingStep == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      return new FragmentOverlayOnboarding3Binding((RelativeLayout) rootView, appNameBottom,
          appNameTop, appVersionBottom, appVersionName, appVersionTop, endGuideline, logoBottom,
          logoEnd, logoStart, logoTop, onboardingScreenImage, onboardingStep, startGuideline);
    }
    // getResourceName returns the package:type/entry form, so the case above gives "Missing
    // required view with ID: <package>:id/app_name_top".
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, and nothing here catches it, so callers of inflate and bind see a malformed
    // layout only at runtime.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
