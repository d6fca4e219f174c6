/*
 * Holds typed references to the views of the fragment_enable_display_over_other_apps layout, whose
 * root is a RelativeLayout. The inflate overloads inflate that layout and pass the root to bind.
 * bind resolves fifteen required children by id and throws on the first one it cannot find. Ten of
 * those children are Guideline objects. The rest are a version label, a button, two text views and
 * an image. Only bind calls the private constructor, so a returned instance has every field set
 * and non-null.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentEnableDisplayOverOtherAppsBinding {
  /**
   * Private, so callers reach the root only through getRoot or getRoot_2.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This field and the nine other Guideline fields are positioning aids resolved like any other
   * child. A missing guideline fails bind just as a missing button would.
   */
  @NonNull
  public final Guideline appNameBottom;

  @NonNull
  public final Guideline appNameTop;

  @NonNull
  public final Guideline appVersionBottom;

  /**
   * Typed as AppCompatTextView, so the view found under app_version_name must be of that class or
   * a subclass.
   */
  @NonNull
  public final AppCompatTextView appVersionName;

  @NonNull
  public final Guideline appVersionTop;

  /**
   * The same enableLockscreenButton id is also looked up by FragmentEnableOverlayRootBinding. R
   * ids are shared across layouts, so one constant serves both.
   */
  @NonNull
  public final Button enableLockscreenButton;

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
  public final TextView onboardingDescription;

  @NonNull
  public final TextView onboardingMainTitle;

  @NonNull
  public final ImageView onboardingScreenImage;

  @NonNull
  public final Guideline startGuideline;

  /**
   * Arguments arrive in the same order bind resolves them. When adding a view, the field, this
   * parameter list and the constructor call in bind must all change together.
   */
  private FragmentEnableDisplayOverOtherAppsBinding(@NonNull RelativeLayout rootView,
      @NonNull Guideline appNameBottom, @NonNull Guideline appNameTop,
      @NonNull Guideline appVersionBottom, @NonNull AppCompatTextView appVersionName,
      @NonNull Guideline appVersionTop, @NonNull Button enableLockscreenButton,
      @NonNull Guideline endGuideline, @NonNull Guideline logoBottom, @NonNull Guideline logoEnd,
      @NonNull Guideline logoStart, @NonNull Guideline logoTop,
      @NonNull TextView onboardingDescription, @NonNull TextView onboardingMainTitle,
      @NonNull ImageView onboardingScreenImage, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.appNameBottom = appNameBottom;
    this.appNameTop = appNameTop;
    this.appVersionBottom = appVersionBottom;
    this.appVersionName = appVersionName;
    this.appVersionTop = appVersionTop;
    this.enableLockscreenButton = enableLockscreenButton;
    this.endGuideline = endGuideline;
    this.logoBottom = logoBottom;
    this.logoEnd = logoEnd;
    this.logoStart = logoStart;
    this.logoTop = logoTop;
    this.onboardingDescription = onboardingDescription;
    this.onboardingMainTitle = onboardingMainTitle;
    this.onboardingScreenImage = onboardingScreenImage;
    this.startGuideline = startGuideline;
  }

  @NonNull
  public View getRoot() {
    // Delegates to getRoot_2, so both getters return the same RelativeLayout, one typed as the
    // general View.
    return getRoot_2();
  }

  @NonNull
  public RelativeLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public static FragmentEnableDisplayOverOtherAppsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is neither attached nor given a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnableDisplayOverOtherAppsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only reads layout params from parent; attaching happens below through addView.
    // That call requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_enable_display_over_other_apps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnableDisplayOverOtherAppsBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before looking it up, so a break leaves id at the first absent view.
    // For example, if logo_end is missing, the eight lookups before it succeed and the message
    // names logo_end.
    missingId: {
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
      // findChildViewById is generic, so a view of an incompatible class under this id would fail
      // with ClassCastException at this assignment, not return null.
      AppCompatTextView appVersionName = ViewBindings.findChildViewById(rootView, id);
      if (appVersionName == null) {
        break missingId;
      }

      id = R.id.app_version_top;
      Guideline appVersionTop = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTop == null) {
        break missingId;
      }

      id = R.id.enableLockscreenButton;
      Button enableLockscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (enableLockscreenButton == null) {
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

      id = R.id.onboardingDescription;
      TextView onboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDescription == null) {
        break missingId;
      }

      id = R.id.onboardingMainTitle;
      TextView onboardingMainTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardingMainTitle == null) {
        break missingId;
      }

      id = R.id.onboardingScreenImage;
      ImageView onboardingScreenImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenImage == null) {
        break missingId;
      }

      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      // rootView must be a RelativeLayout, or this cast throws ClassCastException.
      return new FragmentEnableDisplayOverOtherAppsBinding((RelativeLayout) rootView,
          appNameBottom, appNameTop, appVersionBottom, appVersionName, appVersionTop,
          enableLockscreenButton, endGuideline, logoBottom, logoEnd, logoStart, logoTop,
          onboardingDescription, onboardingMainTitle, onboardingScreenImage, startGuideline);
    }
    // Runs only after a break, using the id of the failed lookup to build the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
