/*
 * Holds typed references to the ten required views of the fragment_overlay_onboarding_2 layout
 * under a RelativeLayout root. Callers either inflate the layout through one of the inflate
 * overloads or pass an existing root to bind directly. In both cases bind performs every lookup,
 * and the private constructor only stores the results. Once built, every field is final and
 * non-null, so no later lookups or null checks are needed; a missing view makes bind throw rather
 * than return.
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
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentOverlayOnboarding2Binding {
  @NonNull
  private final RelativeLayout rootView;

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
  public final ImageView onboardingScreenImage2;

  @NonNull
  public final TextView onboardingStep;

  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final AppCompatTextView status;

  /**
   * Typed as plain View, so callers need a cast for any subclass-specific methods.
   */
  @NonNull
  public final View view6;

  private FragmentOverlayOnboarding2Binding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView appName, @NonNull Guideline endGuideline, @NonNull ImageView icon,
      @NonNull TextView onboardingDescription, @NonNull ImageView onboardingScreenImage,
      @NonNull ImageView onboardingScreenImage2, @NonNull TextView onboardingStep,
      @NonNull Guideline startGuideline, @NonNull AppCompatTextView status, @NonNull View view6) {
    this.rootView = rootView;
    this.appName = appName;
    this.endGuideline = endGuideline;
    this.icon = icon;
    this.onboardingDescription = onboardingDescription;
    this.onboardingScreenImage = onboardingScreenImage;
    this.onboardingScreenImage2 = onboardingScreenImage2;
    this.onboardingStep = onboardingStep;
    this.startGuideline = startGuideline;
    this.status = status;
    this.view6 = view6;
  }

  /**
   * Same object as getRoot, typed as RelativeLayout.
   */
  @NonNull
  public RelativeLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverlayOnboarding2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayOnboarding2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach false keeps the inflater returning the new root while still using parent for layout
    // params. Attaching is done separately and needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_overlay_onboarding_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayOnboarding2Binding bind(@NonNull View rootView) {
    // Set just before each lookup so the failure path below can name the ID that was not found.
    int id;
    missingId: {
      id = R.id.app_name;
      // Lookups run in the same order as the constructor parameters, starting here.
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

      id = R.id.onboardingScreenImage2;
      ImageView onboardingScreenImage2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardingScreenImage2 == null) {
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

      id = R.id.view6;
      // Looked up last, so if view6 and an earlier view are both missing, only the earlier one is
      // reported.
      View view6 = ViewBindings.findChildViewById(rootView, id);
      if (view6 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; otherwise ClassCastException is
      // thrown here.
      return new FragmentOverlayOnboarding2Binding((RelativeLayout) rootView, appName, endGuideline,
          icon, onboardingDescription, onboardingScreenImage, onboardingScreenImage2,
          onboardingStep, startGuideline, status, view6);
    }
    // getResourceName returns the package:type/entry form, so a missing status view yields a
    // message ending in id/status. This path throws NullPointerException whichever view failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
