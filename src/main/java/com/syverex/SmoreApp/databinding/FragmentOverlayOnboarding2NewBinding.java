/*
 * Gives typed access to the nine required views of the fragment_overlay_onboarding_2_new layout,
 * whose root is a ConstraintLayout and which includes a SwitchCompat. The inflate overloads create
 * the layout and delegate to bind. bind looks up each child by ID in constructor order and either
 * builds an immutable instance or throws on the first ID it cannot find. Because the constructor
 * is private, an instance only exists once all nine lookups have succeeded.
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
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentOverlayOnboarding2NewBinding {
  /**
   * Private root of the layout; getRoot and getRoot_2 return this same object, as View and as
   * ConstraintLayout respectively.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView appName;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView onboardingDescription;

  @NonNull
  public final ImageView onboardingScreenImage;

  @NonNull
  public final TextView onboardingStep;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView status;

  /**
   * Typed as SwitchCompat, so if the view with this ID has an incompatible type, binding fails
   * with ClassCastException instead of returning.
   */
  @NonNull
  public final SwitchCompat switchButton;

  private FragmentOverlayOnboarding2NewBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView appName, @NonNull Guideline endGuideline, @NonNull ImageView icon,
      @NonNull TextView onboardingDescription, @NonNull ImageView onboardingScreenImage,
      @NonNull TextView onboardingStep, @NonNull Guideline startGuideline,
      @NonNull AppCompatTextView status, @NonNull SwitchCompat switchButton) {
    this.rootView = rootView;
    this.appName = appName;
    this.endGuideline = endGuideline;
    this.icon = icon;
    this.onboardingDescription = onboardingDescription;
    this.onboardingScreenImage = onboardingScreenImage;
    this.onboardingStep = onboardingStep;
    this.startGuideline = startGuideline;
    this.status = status;
    this.switchButton = switchButton;
  }

  @NonNull
  public ConstraintLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverlayOnboarding2NewBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach: the root is returned detached and without container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayOnboarding2NewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false means the inflater returns the inflated root itself. The optional addView below
    // does the attaching and throws NullPointerException if attachToParent is true but parent is
    // null.
    View root = inflater.inflate(R.layout.fragment_overlay_onboarding_2_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayOnboarding2NewBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup, so when a lookup breaks out of the block it still holds the
    // failing ID.
    int id;
    missingId: {
      id = R.id.app_name;
      AppCompatTextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.onboarding_description;
      TextView onboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDescription == null) {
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

      id = R.id.status;
      AppCompatTextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // Checked last; if the switch and an earlier view are both missing, the earlier one is
      // reported.
      id = R.id.switch_button;
      SwitchCompat switchButton = ViewBindings.findChildViewById(rootView, id);
      if (switchButton == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so binding a view whose root is another type throws
      // ClassCastException.
      return new FragmentOverlayOnboarding2NewBinding((ConstraintLayout) rootView, appName,
          endGuideline, icon, onboardingDescription, onboardingScreenImage, onboardingStep,
          startGuideline, status, switchButton);
    }
    // For example, with no switch_button present the message ends in id/switch_button, following
    // getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
