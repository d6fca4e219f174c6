/*
 * Binds the newer overlay onboarding layout, whose root is a ConstraintLayout, to sixteen final
 * fields. These add a nested ConstraintLayout, a second ImageView and a SwitchCompat to the views
 * of the plain variant. The inflate overloads inflate the layout, may attach it to a parent, and
 * delegate to bind. bind resolves each id in declaration order and either builds the binding or
 * throws an exception that names the first missing id. Each field refers into the tree that
 * getRoot returns.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentOverlayOnboarding3NewBinding implements ViewBinding {
  /**
   * Typed ConstraintLayout because bind casts the incoming root to that class. Passing a root of
   * another class throws ClassCastException once all sixteen child lookups have succeeded.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline appNameBottom;

  @NonNull
  public final Guideline appNameTop;

  @NonNull
  public final Guideline appVersionBottom;

  @NonNull
  public final AppCompatTextView appVersionName;

  @NonNull
  public final Guideline appVersionTop;

  /**
   * Found by searching below the root, so it is never the root view itself, even though both are
   * ConstraintLayouts. getRoot returns the outer one.
   */
  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView imageView3;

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
   * bind only checks that this view exists and is a SwitchCompat. It sets no checked state and
   * attaches no listener, which is left to the code holding the binding.
   */
  @NonNull
  public final SwitchCompat switchButton;

  /**
   * Reachable only from bind, so each field is set once from a lookup that was already found
   * non-null.
   */
  private FragmentOverlayOnboarding3NewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline appNameBottom, @NonNull Guideline appNameTop,
      @NonNull Guideline appVersionBottom, @NonNull AppCompatTextView appVersionName,
      @NonNull Guideline appVersionTop, @NonNull ConstraintLayout constraintLayout,
      @NonNull Guideline endGuideline, @NonNull ImageView imageView3,
      @NonNull Guideline logoBottom, @NonNull Guideline logoEnd, @NonNull Guideline logoStart,
      @NonNull Guideline logoTop, @NonNull ImageView onboardingScreenImage,
      @NonNull TextView onboardingStep, @NonNull Guideline startGuideline,
      @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.appNameBottom = appNameBottom;
    this.appNameTop = appNameTop;
    this.appVersionBottom = appVersionBottom;
    this.appVersionName = appVersionName;
    this.appVersionTop = appVersionTop;
    this.constraintLayout = constraintLayout;
    this.endGuideline = endGuideline;
    this.imageView3 = imageView3;
    this.logoBottom = logoBottom;
    this.logoEnd = logoEnd;
    this.logoStart = logoStart;
    this.logoTop = logoTop;
    this.onboardingScreenImage = onboardingScreenImage;
    this.onboardingStep = onboardingStep;
    this.startGuideline = startGuideline;
    this.switchButton = switchButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the exact root given to bind. Adding it to a parent carries the nested
    // constraintLayout and every other bound view along with it.
    return rootView;
  }

  @NonNull
  public static FragmentOverlayOnboarding3NewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_* attributes get no parent params, and the
    // detached root must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayOnboarding3NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root and not the parent.
    // With attachToParent true, a null parent makes the addView call throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_overlay_onboarding_3_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any addView, so a failed lookup leaves the root already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayOnboarding3NewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first required view that is missing; id then names it.
    int id;
    missingId: {
      // The order here decides which id is reported. If both switch_button and imageView3 are
      // absent, the break happens at imageView3 because it is checked first.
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

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.imageView3;
      ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
      if (imageView3 == null) {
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

      id = R.id.switch_button;
      // This is the last lookup, so a layout lacking only this view still runs all fifteen earlier
      // searches before failing.
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      return new FragmentOverlayOnboarding3NewBinding((ConstraintLayout) rootView, appNameBottom,
          appNameTop, appVersionBottom, appVersionName, appVersionTop, constraintLayout,
          endGuideline, imageView3, logoBottom, logoEnd, logoStart, logoTop, onboardingScreenImage,
          onboardingStep, startGuideline, switchButton);
    }
    // Converts the id held at the break into package:type/entry form, for example
    // "<package>:id/imageView3" for the case traced above.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked and not caught here, so the failure reaches whoever called inflate or bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
