/*
 * Gives typed access to the three controls of the fragment_redeem_confirmation_dialog layout: a
 * cancel button, a redeem IconButton and a message TextView, all under a ScrollView root. inflate
 * builds the tree and hands its root to bind. bind finds each required id and either returns the
 * binding or throws with the missing id's resource name.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.joanzapata.iconify.widget.IconButton;
import com.syverex.SmoreApp.R;

public final class FragmentRedeemConfirmationDialogBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button confirmCancelButton;

  /**
   * An IconButton from the Iconify library rather than a plain Button, so callers must use that
   * type when they read this field.
   */
  @NonNull
  public final IconButton confirmRedeemButton;

  @NonNull
  public final TextView confirmationMessage;

  private FragmentRedeemConfirmationDialogBinding(@NonNull ScrollView rootView,
      @NonNull Button confirmCancelButton, @NonNull IconButton confirmRedeemButton,
      @NonNull TextView confirmationMessage) {
    this.rootView = rootView;
    this.confirmCancelButton = confirmCancelButton;
    this.confirmRedeemButton = confirmRedeemButton;
    this.confirmationMessage = confirmationMessage;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRedeemConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRedeemConfirmationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the layout's root; when a parent is given, it still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_redeem_confirmation_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRedeemConfirmationDialogBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups go cancel, redeem, message. If several ids are missing, only the first of them in
      // this order is reported.
      id = R.id.confirm_cancel_button;
      Button confirmCancelButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmCancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_redeem_button;
      IconButton confirmRedeemButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmRedeemButton == null) {
        break missingId;
      }

      id = R.id.confirmation_message;
      TextView confirmationMessage = ViewBindings.findChildViewById(rootView, id);
      if (confirmationMessage == null) {
        break missingId;
      }

      // Fails with ClassCastException if the layout's root is not a ScrollView.
      return new FragmentRedeemConfirmationDialogBinding((ScrollView) rootView,
          confirmCancelButton, confirmRedeemButton, confirmationMessage);
    }
    // Reached only when a lookup broke out, with id still set to that lookup's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
