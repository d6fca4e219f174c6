/*
 * Gives typed, ready-made references to the views of the fragment_onboarding_referral layout. Both
 * inflate overloads build that layout and pass its root to bind. bind looks up each required child
 * by ID, wraps the included cancel view in its own XButton2Binding, and either returns an
 * immutable instance or throws naming the first missing ID. Because the constructor is private,
 * bind, called directly or through inflate, is the only way to obtain one.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentOnboardingReferralBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText fragmentOnboardingReferralEdit;

  @NonNull
  public final TextInputLayout fragmentOnboardingReferralEditTextinput;

  /**
   * A nested binding for the included view rather than a plain View, so that view's children are
   * reached through this object.
   */
  @NonNull
  public final XButton2Binding onboardingReferralCancel;

  @NonNull
  public final IconButton onboardingReferralSaveButton;

  @NonNull
  public final TextView onboardingReferralTextview;

  private FragmentOnboardingReferralBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText fragmentOnboardingReferralEdit,
      @NonNull TextInputLayout fragmentOnboardingReferralEditTextinput,
      @NonNull XButton2Binding onboardingReferralCancel,
      @NonNull IconButton onboardingReferralSaveButton, @NonNull TextView onboardingReferralTextview) {
    this.rootView = rootView;
    this.fragmentOnboardingReferralEdit = fragmentOnboardingReferralEdit;
    this.fragmentOnboardingReferralEditTextinput = fragmentOnboardingReferralEditTextinput;
    this.onboardingReferralCancel = onboardingReferralCancel;
    this.onboardingReferralSaveButton = onboardingReferralSaveButton;
    this.onboardingReferralTextview = onboardingReferralTextview;
  }

  /**
   * Returns the same object as getRoot, typed as LinearLayout to spare callers a cast.
   */
  @NonNull
  public LinearLayout getRoot_2() {
    return rootView;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from it while
    // returning the inflated root instead of the parent. Attaching is done below, which needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingReferralBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so that, after a break out of the block, the error names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.fragment_onboarding_referral_edit;
      TextInputEditText fragmentOnboardingReferralEdit = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingReferralEdit == null) {
        break missingId;
      }

      id = R.id.fragment_onboarding_referral_edit_textinput;
      TextInputLayout fragmentOnboardingReferralEditTextinput = ViewBindings.findChildViewById(rootView, id);
      if (fragmentOnboardingReferralEditTextinput == null) {
        break missingId;
      }

      id = R.id.onboarding_referral_cancel;
      View onboardingReferralCancel = ViewBindings.findChildViewById(rootView, id);
      if (onboardingReferralCancel == null) {
        break missingId;
      }
      XButton2Binding binding_onboardingReferralCancel = XButton2Binding.bind(onboardingReferralCancel);

      id = R.id.onboarding_referral_save_button;
      IconButton onboardingReferralSaveButton = ViewBindings.findChildViewById(rootView, id);
      if (onboardingReferralSaveButton == null) {
        break missingId;
      }

      id = R.id.onboarding_referral_textview;
      TextView onboardingReferralTextview = ViewBindings.findChildViewById(rootView, id);
      if (onboardingReferralTextview == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentOnboardingReferralBinding((LinearLayout) rootView,
          fragmentOnboardingReferralEdit, fragmentOnboardingReferralEditTextinput,
          binding_onboardingReferralCancel, onboardingReferralSaveButton, onboardingReferralTextview);
    }
    // Reached only by break. Lookups run in field order, so only the first absent view is named;
    // for example, a missing save button gives a message ending in
    // id/onboarding_referral_save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
