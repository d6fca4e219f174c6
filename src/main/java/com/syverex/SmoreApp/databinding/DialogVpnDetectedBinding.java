/*
 * Binds one dialog layout to typed fields for a button, a heading and a message text. inflate
 * creates the view tree and passes it to bind, which looks up the three children in order. If one
 * is missing, bind fails with the first missing id; otherwise it casts the root to LinearLayout
 * and constructs the binding.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogVpnDetectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button dialogVpnDetectedButton;

  @NonNull
  public final TextView dialogVpnDetectedHeading;

  @NonNull
  public final TextView dialogVpnDetectedMessage;

  private DialogVpnDetectedBinding(@NonNull LinearLayout rootView,
      @NonNull Button dialogVpnDetectedButton, @NonNull TextView dialogVpnDetectedHeading,
      @NonNull TextView dialogVpnDetectedMessage) {
    this.rootView = rootView;
    this.dialogVpnDetectedButton = dialogVpnDetectedButton;
    this.dialogVpnDetectedHeading = dialogVpnDetectedHeading;
    this.dialogVpnDetectedMessage = dialogVpnDetectedMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogVpnDetectedBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVpnDetectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached. attachToParent is honoured by addView below, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_vpn_detected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVpnDetectedBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with id naming the missing view.
    int id;
    missingId: {
      id = R.id.dialog_vpn_detected_button;
      Button dialogVpnDetectedButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogVpnDetectedButton == null) {
        break missingId;
      }

      id = R.id.dialog_vpn_detected_heading;
      TextView dialogVpnDetectedHeading = ViewBindings.findChildViewById(rootView, id);
      if (dialogVpnDetectedHeading == null) {
        break missingId;
      }

      id = R.id.dialog_vpn_detected_message;
      TextView dialogVpnDetectedMessage = ViewBindings.findChildViewById(rootView, id);
      if (dialogVpnDetectedMessage == null) {
        break missingId;
      }

      // Reached only when all three lookups succeed. A root that is not a LinearLayout throws
      // ClassCastException here instead of the missing-view error.
      return new DialogVpnDetectedBinding((LinearLayout) rootView, dialogVpnDetectedButton,
          dialogVpnDetectedHeading, dialogVpnDetectedMessage);
    }
    // If the message view is missing, the first two lookups have passed and id still holds
    // dialog_vpn_detected_message, whose full resource name goes into the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
