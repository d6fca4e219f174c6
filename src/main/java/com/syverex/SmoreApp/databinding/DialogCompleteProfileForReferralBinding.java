/*
 * Binds the dialog_complete_profile_for_referral layout, a LinearLayout holding a heading, a
 * message and continue and cancel buttons, to final public fields. inflate creates the views, then
 * bind finds each required child by ID. bind either returns a populated instance or throws, so a
 * returned binding never carries a null view.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogCompleteProfileForReferralBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final TextView completeProfileHeading;

  @NonNull
  public final TextView completeProfileMessage;

  @NonNull
  public final Button dialogCancel;

  private DialogCompleteProfileForReferralBinding(@NonNull LinearLayout rootView,
      @NonNull Button buttonContinue, @NonNull TextView completeProfileHeading,
      @NonNull TextView completeProfileMessage, @NonNull Button dialogCancel) {
    this.rootView = rootView;
    this.buttonContinue = buttonContinue;
    this.completeProfileHeading = completeProfileHeading;
    this.completeProfileMessage = completeProfileMessage;
    this.dialogCancel = dialogCancel;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCompleteProfileForReferralBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container until it
    // is added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCompleteProfileForReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_complete_profile_for_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCompleteProfileForReferralBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in a fixed order and stop at the first miss, so no partially bound
    // instance is built.
    missingId: {
      id = R.id.button_continue;
      Button buttonContinue = ViewBindings.findChildViewById(rootView, id);
      if (buttonContinue == null) {
        break missingId;
      }

      id = R.id.complete_profile_heading;
      TextView completeProfileHeading = ViewBindings.findChildViewById(rootView, id);
      if (completeProfileHeading == null) {
        break missingId;
      }

      id = R.id.complete_profile_message;
      TextView completeProfileMessage = ViewBindings.findChildViewById(rootView, id);
      if (completeProfileMessage == null) {
        break missingId;
      }

      id = R.id.dialog_cancel;
      Button dialogCancel = ViewBindings.findChildViewById(rootView, id);
      if (dialogCancel == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new DialogCompleteProfileForReferralBinding((LinearLayout) rootView, buttonContinue,
          completeProfileHeading, completeProfileMessage, dialogCancel);
    }
    // Turns the failed integer ID into its full resource name for the exception message, using the
    // root view's Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
