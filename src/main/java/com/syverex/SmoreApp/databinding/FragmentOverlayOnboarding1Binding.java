/*
 * Gives typed references to the views of the fragment_overlay_onboarding_1 layout, whose root is a
 * RelativeLayout. The inflate overloads build that layout and pass its root to bind. bind finds
 * the card, an included dialog view bound through DialogOverlayPermissionV2Binding, two guidelines
 * and two text views by ID, then either returns an instance or throws naming the first missing ID.
 * Instances are immutable and can only be obtained through bind.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class FragmentOverlayOnboarding1Binding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CardView card;

  /**
   * Binding for the included dialog layout, so its inner views are reached through this field
   * rather than looked up here.
   */
  @NonNull
  public final DialogOverlayPermissionV2Binding dialogScreenGrab;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView onboardingDescription;

  @NonNull
  public final TextView onboardingStep;

  @NonNull
  public final Guideline startGuideline;

  private FragmentOverlayOnboarding1Binding(@NonNull RelativeLayout rootView,
      @NonNull CardView card, @NonNull DialogOverlayPermissionV2Binding dialogScreenGrab,
      @NonNull Guideline endGuideline, @NonNull TextView onboardingDescription,
      @NonNull TextView onboardingStep, @NonNull Guideline startGuideline) {
    this.rootView = rootView;
    this.card = card;
    this.dialogScreenGrab = dialogScreenGrab;
    this.endGuideline = endGuideline;
    this.onboardingDescription = onboardingDescription;
    this.onboardingStep = onboardingStep;
    this.startGuideline = startGuideline;
  }

  @NonNull
  public RelativeLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverlayOnboarding1Binding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOverlayOnboarding1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but attach false gives parent-derived layout params while still
    // returning the root itself. If attachToParent is true and parent is null, addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_overlay_onboarding_1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlayOnboarding1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.card;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = R.id.dialog_screen_grab;
      View dialogScreenGrab = ViewBindings.findChildViewById(rootView, id);
      if (dialogScreenGrab == null) {
        break missingId;
      }
      // The included view is bound as soon as it is found, before the guidelines and text views
      // are checked.
      DialogOverlayPermissionV2Binding binding_dialogScreenGrab = DialogOverlayPermissionV2Binding.bind(dialogScreenGrab);

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.onboarding_description;
      TextView onboardingDescription = ViewBindings.findChildViewById(rootView, id);
      if (onboardingDescription == null) {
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

      // The cast assumes the layout root is a RelativeLayout; another root type throws
      // ClassCastException.
      return new FragmentOverlayOnboarding1Binding((RelativeLayout) rootView, card,
          binding_dialogScreenGrab, endGuideline, onboardingDescription, onboardingStep,
          startGuideline);
    }
    // For example, if end_guideline is absent, id still holds R.id.end_guideline at the break, so
    // the message ends in id/end_guideline.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
