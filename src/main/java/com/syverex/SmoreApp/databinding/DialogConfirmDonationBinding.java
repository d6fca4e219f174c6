/*
 * Binds the dialog_confirm_donation layout, whose root is a ConstraintLayout, to eight typed
 * fields: title and description text, first and last name inputs with their labels, and donate and
 * cancel buttons. inflate creates the tree and delegates to bind, which searches the root's
 * children by ID in declaration order. bind builds the holder only after all eight are found, and
 * otherwise throws a NullPointerException naming the first missing ID. The fields are final and
 * public, so callers read the inputs such as editTextPersonName directly and attach listeners to
 * the buttons.
 */
package com.syverex.SmoreApp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.syverex.SmoreApp.R;

public final class DialogConfirmDonationBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView confirmDonationDescription;

  @NonNull
  public final TextView confirmDonationDialogTitle;

  @NonNull
  public final Button dialogDonateButton;

  @NonNull
  public final EditText editTextPersonLastName;

  @NonNull
  public final EditText editTextPersonName;

  @NonNull
  public final TextView firstNameText;

  @NonNull
  public final TextView lastNameText;

  private DialogConfirmDonationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView confirmDonationDescription,
      @NonNull TextView confirmDonationDialogTitle, @NonNull Button dialogDonateButton,
      @NonNull EditText editTextPersonLastName, @NonNull EditText editTextPersonName,
      @NonNull TextView firstNameText, @NonNull TextView lastNameText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.confirmDonationDescription = confirmDonationDescription;
    this.confirmDonationDialogTitle = confirmDonationDialogTitle;
    this.dialogDonateButton = dialogDonateButton;
    this.editTextPersonLastName = editTextPersonLastName;
    this.editTextPersonName = editTextPersonName;
    this.firstNameText = firstNameText;
    this.lastNameText = lastNameText;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogConfirmDonationBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller places getRoot wherever
    // the dialog needs it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDonationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false, so the view returned here is always the layout root rather
    // than the parent. Attaching is done separately below, and bind then receives that root.
    View root = inflater.inflate(R.layout.dialog_confirm_donation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDonationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_donation_description;
      TextView confirmDonationDescription = ViewBindings.findChildViewById(rootView, id);
      if (confirmDonationDescription == null) {
        break missingId;
      }

      id = R.id.confirm_donation_dialog_title;
      TextView confirmDonationDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (confirmDonationDialogTitle == null) {
        break missingId;
      }

      id = R.id.dialog_donate_button;
      Button dialogDonateButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogDonateButton == null) {
        break missingId;
      }

      // These two IDs are written in camelCase, unlike the snake_case IDs around them, so their
      // R.id names match the field names directly.
      id = R.id.editTextPersonLastName;
      EditText editTextPersonLastName = ViewBindings.findChildViewById(rootView, id);
      if (editTextPersonLastName == null) {
        break missingId;
      }

      id = R.id.editTextPersonName;
      EditText editTextPersonName = ViewBindings.findChildViewById(rootView, id);
      if (editTextPersonName == null) {
        break missingId;
      }

      id = R.id.first_name_text;
      TextView firstNameText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameText == null) {
        break missingId;
      }

      id = R.id.last_name_text;
      TextView lastNameText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameText == null) {
        break missingId;
      }

      // The root cast assumes bind received the layout's ConstraintLayout root; any other view
      // type throws ClassCastException here.
      return new DialogConfirmDonationBinding((ConstraintLayout) rootView, cancelButton,
          confirmDonationDescription, confirmDonationDialogTitle, dialogDonateButton,
          editTextPersonLastName, editTextPersonName, firstNameText, lastNameText);
    }
    // Runs only after a break. With editTextPersonName and lastNameText both missing, id holds
    // R.id.editTextPersonName because that lookup comes first, so only that name appears in the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
